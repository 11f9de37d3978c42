/*
 * Load-more footer row that shows a Lottie animation. The requested status is kept in
 * mLoadMoreStatus, so a startAnim or stopAnim call made before the view is bound takes effect when
 * onSetViewsData runs.
 */
package com.qualerix.mobile.home.adapter.item;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.annotation.LoadMoreStatus;
import com.qualerix.mobile.lib.base.util.Logger;

public class LoadingItem extends BaseItem {

  private LottieAnimationView mLoadingView;
  @LoadMoreStatus
  private int mLoadMoreStatus;

  public LoadingItem(Object data) {
    super(data);
  }

  @Override
  public void onReleaseViews(BaseViewHolder holder, int position, int itemCount) {
    holder.getItemView().setVisibility(View.GONE);
  }

  @Override
  public void onSetViewsData(BaseViewHolder holder, int position, int itemCount) {
    holder.getItemView().setVisibility(View.VISIBLE);
    // The animation view is found and given its scale and speed only on the first bind; later
    // binds reuse that reference.
    if(mLoadingView == null) {
      mLoadingView = (LottieAnimationView) ((ViewGroup) holder.getItemView()).findViewById(R.id.loading_view);
      mLoadingView.setScale(0.12f);
      mLoadingView.setSpeed(2.0f);
    }

    // Status 1 starts the animation, 0 and 2 stop it, and any other value leaves it as it is.
    switch (mLoadMoreStatus) {
      case 0:
      case 2:
        stopAnim();
        break;
      case 1:
        startAnim();
        break;
    }
  }

  public void startAnim() {
    // The status is recorded before the null check, so a start requested before binding is
    // replayed on bind.
    mLoadMoreStatus = 1;
    if (mLoadingView == null) {
      Logger.w("The animator is empty, so do not stop anim.");
      return;
    }

    Logger.d("Start the loading more anim.");
    if(!mLoadingView.isAnimating()) {
      mLoadingView.playAnimation();
    }
  }

  public void stopAnim() {
    // The status becomes 0 even when the item was at status 2, so a later rebind sees 0.
    mLoadMoreStatus = 0;
    if (mLoadingView == null) {
      Logger.w("The animator is empty, so do not stop anim.");
      return;
    }

    Logger.d("Stop the loading more anim.");
    if(mLoadingView.isAnimating()) {
      mLoadingView.cancelAnimation();
    }
  }

  @Override
  public int getViewType() {
    return 110;
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.home_item_loading;
  }
}
