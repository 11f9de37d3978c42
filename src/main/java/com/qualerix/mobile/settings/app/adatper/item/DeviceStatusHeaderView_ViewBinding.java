/*
 * Links the four view fields of DeviceStatusHeaderView to views found by id in an inflated row,
 * and clears them again on unbind. The constructor runs on the UI thread after the row layout is
 * inflated, and unbind may be called only once.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class DeviceStatusHeaderView_ViewBinding implements Unbinder {
  private DeviceStatusHeaderView target;

  @UiThread
  public DeviceStatusHeaderView_ViewBinding(DeviceStatusHeaderView target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has a different class, and the quoted
    // field name appears in the error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_root, "field 'rootView'", RelativeLayout.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_name, "field 'nameTxt'", TextView.class);
    target.valueView = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_value, "field 'valueView'", IconTextView.class);
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_icon, "field 'nextIcon'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceStatusHeaderView target = this.target;
    // A second unbind throws, because the target reference is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the item's references to its views after unbinding.
    target.rootView = null;
    target.nameTxt = null;
    target.valueView = null;
    target.nextIcon = null;
  }
}
