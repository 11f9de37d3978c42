/*
 * Connects HomeAsrErrorHistoryActivity's title bar and list fields to their views in the layout,
 * and clears them again on unbind.
 */
package com.qualerix.mobile.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class HomeAsrErrorHistoryActivity_ViewBinding implements Unbinder {
  private HomeAsrErrorHistoryActivity target;

  @UiThread
  public HomeAsrErrorHistoryActivity_ViewBinding(HomeAsrErrorHistoryActivity target) {
    // Without a given view, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeAsrErrorHistoryActivity_ViewBinding(HomeAsrErrorHistoryActivity target, View source) {
    this.target = target;

    // A required lookup fails when the id is missing or the view is of the wrong type, and the
    // message names the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.home_activity_asr_error_history_titlebar, "field 'titleBar'", TitleBar.class);
    target.asrErrorRv = Utils.findRequiredViewAsType(source, R.id.home_activity_asr_error_history_rv, "field 'asrErrorRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAsrErrorHistoryActivity target = this.target;
    // The binding can be cleared only once, because the target is set to null before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.asrErrorRv = null;
  }
}
