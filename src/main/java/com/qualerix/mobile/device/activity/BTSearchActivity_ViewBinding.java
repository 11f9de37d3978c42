/*
 * Binds BTSearchActivity's help text and device list, and wires the help text and the refresh
 * control to their click methods. unbind clears both fields and detaches both listeners.
 */
package com.qualerix.mobile.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class BTSearchActivity_ViewBinding implements Unbinder {
  private BTSearchActivity target;

  private View helpView;

  private View refreshView;

  @UiThread
  public BTSearchActivity_ViewBinding(final BTSearchActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once and then cast, because the same view serves both the field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.device_bt_help, "field 'btHelpTv' and method 'onBthelpClick'");
    target.btHelpTv = Utils.castView(view, R.id.device_bt_help, "field 'btHelpTv'", TextView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onBthelpClick takes no argument, so the clicked view is not passed on.
        target.onBthelpClick();
      }
    });
    target.btSearchRv = Utils.findRequiredViewAsType(source, R.id.device_btSearch_rv, "field 'btSearchRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.device_btSearch_refresh, "method 'onRefreshClick'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefreshClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BTSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind throws instead of touching
    // released views.
    this.target = null;

    target.btHelpTv = null;
    target.btSearchRv = null;

    // Each stored view has its listener removed so that it no longer holds the activity.
    helpView.setOnClickListener(null);
    helpView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
