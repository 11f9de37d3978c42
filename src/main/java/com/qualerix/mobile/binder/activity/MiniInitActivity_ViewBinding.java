/*
 * Binds MiniInitActivity's views with Butter Knife. The constructor finds the star layout and the
 * bottom bar in the source view and sends bottom-bar clicks to onNextBtnClick, and unbind undoes
 * both. A missing id makes the lookup throw IllegalStateException, and the message names the field
 * or method.
 */
package com.qualerix.mobile.binder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.binder.view.StarLayout;

public class MiniInitActivity_ViewBinding implements Unbinder {
  private MiniInitActivity target;

  private View bottomBarView;

  @UiThread
  public MiniInitActivity_ViewBinding(final MiniInitActivity target, View source) {
    this.target = target;

    View view;
    target.mStarLayout = Utils.findRequiredViewAsType(source, R.id.binder_mini_starLayout, "field 'mStarLayout'", StarLayout.class);
    view = Utils.findRequiredView(source, R.id.device_mini_init_bottomBar, "method 'onNextBtnClick'");
    bottomBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextBtnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniInitActivity target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStarLayout = null;

    bottomBarView.setOnClickListener(null);
    bottomBarView = null;
  }
}
