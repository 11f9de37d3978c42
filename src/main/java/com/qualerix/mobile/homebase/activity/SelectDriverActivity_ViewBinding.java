/*
 * Binds the driver list and the partner banner's ViewStub of a SelectDriverActivity to views found
 * by id, and nulls both on unbind. A second unbind throws, because the activity reference is
 * already cleared.
 */
package com.qualerix.mobile.homebase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.homebase.R;

public class SelectDriverActivity_ViewBinding implements Unbinder {
  private SelectDriverActivity activity;

  @UiThread public SelectDriverActivity_ViewBinding(SelectDriverActivity activity, View source) {
    this.activity = activity;

    activity.addDeviceRv = Utils.findRequiredViewAsType(source, R.id.homebase_add_device_rv, "field 'addDeviceRv'", RecyclerView.class);
    // The field holds the ViewStub itself, not the banner layout it later inflates.
    activity.partnerView = Utils.findRequiredViewAsType(source, R.id.homebase_driver_partner, "field 'partnerView'", ViewStub.class);
  }

  @Override @CallSuper public void unbind() {
    SelectDriverActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.addDeviceRv = null;
    activity.partnerView = null;
  }
}
