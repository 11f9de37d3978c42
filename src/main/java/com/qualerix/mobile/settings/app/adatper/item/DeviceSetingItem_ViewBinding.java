/*
 * Binds DeviceSetingItem's five views in the constructor, including the checkbox with id cbTill,
 * and nulls them in unbind. The item's service callbacks and click listener act on
 * chat_call_checkbox, which is assigned only here.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;

public class DeviceSetingItem_ViewBinding implements Unbinder {
  private DeviceSetingItem target;

  @UiThread
  public DeviceSetingItem_ViewBinding(DeviceSetingItem target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing from the inflated layout or the view has a
    // different class.
    target.deviceImage = Utils.findRequiredViewAsType(source, R.id.settings_item_device_image, "field 'deviceImage'", SimpleImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.settings_item_device_nickName, "field 'nickName'", TextView.class);
    target.deviceState = Utils.findRequiredViewAsType(source, R.id.settings_item_device_state, "field 'deviceState'", TextView.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.settings_device_common_split_line, "field 'dividerLine'");
    // cbTill must be a CheckBox in the settings_device_chat layout, or binding fails here.
    target.chat_call_checkbox = Utils.findRequiredViewAsType(source, R.id.cbTill, "field 'chat_call_checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSetingItem target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of clearing them
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceImage = null;
    target.nickName = null;
    target.deviceState = null;
    target.dividerLine = null;
    target.chat_call_checkbox = null;
  }
}
