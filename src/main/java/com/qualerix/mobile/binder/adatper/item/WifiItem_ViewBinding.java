/*
 * Binds WifiItem's wifiNameTxt to the view with id device_item_wifi_name under source and clears
 * it on unbind. Binding throws if that view is missing or is not a TextView, and a second unbind
 * throws IllegalStateException.
 */
package com.qualerix.mobile.binder.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.R;

public class WifiItem_ViewBinding implements Unbinder {
  private WifiItem target;

  @UiThread
  public WifiItem_ViewBinding(WifiItem target, View source) {
    this.target = target;

    target.wifiNameTxt = Utils.findRequiredViewAsType(source, R.id.device_item_wifi_name, "field 'wifiNameTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiNameTxt = null;
  }
}
