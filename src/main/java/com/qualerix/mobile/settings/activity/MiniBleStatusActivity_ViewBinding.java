/*
 * Looks up the title bar and RecyclerView of MiniBleStatusActivity by id when constructed, and
 * clears both fields in unbind.
 */
package com.qualerix.mobile.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.settings.R;

public class MiniBleStatusActivity_ViewBinding implements Unbinder {
  private MiniBleStatusActivity target;

  @UiThread
  public MiniBleStatusActivity_ViewBinding(MiniBleStatusActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_ble_bar, "field 'titleBar'", TitleBar.class);
    target.detailRv = Utils.findRequiredViewAsType(source, R.id.settings_ble_rv, "field 'detailRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniBleStatusActivity target = this.target;
    // Guards against a second unbind: target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.detailRv = null;
  }
}
