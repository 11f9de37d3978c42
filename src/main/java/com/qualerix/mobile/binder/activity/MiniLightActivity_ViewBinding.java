/*
 * Binds MiniLightActivity's two text views, bottom bar and snake layout. The bottom bar is wired
 * to onNextBtnClick and the help link to onLightHelpBtnClick, each through a debouncing listener
 * that drops quick repeat clicks. Both clicked views are kept in fields so that unbind can detach
 * their listeners. unbind also clears every bound field in the activity, and it may run only once.
 */
package com.qualerix.mobile.binder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.binder.view.SnakeLayout;

public class MiniLightActivity_ViewBinding implements Unbinder {
  private MiniLightActivity target;

  private View helpView;

  private View bottomBarView;

  @UiThread
  public MiniLightActivity_ViewBinding(final MiniLightActivity target, View source) {
    this.target = target;

    View view;
    target.miniLightTitle = Utils.findRequiredViewAsType(source, R.id.device_mini_light_txt, "field 'miniLightTitle'", TextView.class);
    target.miniLightTips = Utils.findRequiredViewAsType(source, R.id.device_mini_light_tips, "field 'miniLightTips'", TextView.class);
    // The bottom bar is looked up once and used twice: it is cast to BottomBar for the field and
    // it is given the click listener. The cast throws IllegalStateException if the view is not a
    // BottomBar.
    view = Utils.findRequiredView(source, R.id.device_mini_light_bottomBar, "field 'bottomBar' and method 'onNextBtnClick'");
    target.bottomBar = Utils.castView(view, R.id.device_mini_light_bottomBar, "field 'bottomBar'", BottomBar.class);
    bottomBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextBtnClick(clickedView);
      }
    });
    target.snakeLayout = Utils.findRequiredViewAsType(source, R.id.binder_mini_snakeLayout, "field 'snakeLayout'", SnakeLayout.class);
    view = Utils.findRequiredView(source, R.id.device_mini_light_help, "method 'onLightHelpBtnClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLightHelpBtnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniLightActivity target = this.target;
    // target is cleared first, so any later call to unbind fails here instead of running a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.miniLightTitle = null;
    target.miniLightTips = null;
    target.bottomBar = null;
    target.snakeLayout = null;

    bottomBarView.setOnClickListener(null);
    bottomBarView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
