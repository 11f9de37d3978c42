/*
 * Fragment that defers loading its React application until it is both visible and has its view
 * created, loading at most once per view. The ReactDelegate is made on attach, supplies the view,
 * and is unmounted when the view is destroyed, which resets the loaded flag so a recreated view
 * loads again.
 */
package com.qualerix.mobile.appbase.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualerix.mobile.lib.base.util.LogUtil;

public abstract class ReactFragment extends BaseFragment {

  private ReactDelegate reactDelegate;
  /**
   * Together with the two flags below these gate loadReactIfReady: visible follows the
   * user-visibility callbacks, viewCreated spans onActivityCreated to onDestroyView, and loaded
   * marks a completed load.
   */
  private boolean visible;
  private boolean viewCreated;
  private boolean loaded;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    LogUtil.debug(" ReactFragment  onAttach");
    reactDelegate = new ReactDelegate(getActivity(), getModuleName(), getLaunchOptions());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
  Bundle savedInstanceState) {
    LogUtil.debug(" ReactFragment  onCreateView");
    super.onCreateView(inflater, container, savedInstanceState);
    return reactDelegate.createView();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewCreated = true;
    loadReactIfReady();
  }

  @Override
  public void onUserVisible() {
    super.onUserVisible();
    LogUtil.debug(" ReactFragment  onUserVisible");
    visible = true;
    loadReactIfReady();
  }

  @Override
  public void onUserInvisible() {
    super.onUserInvisible();
    LogUtil.debug(" ReactFragment  onUserInvisible");
    // Hiding only clears the flag; the loaded application stays mounted.
    visible = false;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    LogUtil.debug(" ReactFragment  onDestroyView");
    viewCreated = false;
    if (reactDelegate.getReactRootView() != null) {
      reactDelegate.unmountReactApplication();
      loaded = false;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    LogUtil.debug(" ReactFragment  onDetach");
  }

  // 可见且视图已创建时才加载一次 React 应用
  private void loadReactIfReady() {
    // A null root view blocks loading even when the three flags allow it.
    if (reactDelegate.getReactRootView() != null && visible && viewCreated && !loaded) {
      reactDelegate.loadReactApplication();
      loaded = true;
    }
  }

  protected abstract String getModuleName();

  protected abstract Bundle getLaunchOptions();
}
