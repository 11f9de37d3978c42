/*
 * Extends the VideoContactItem binding. The constructor lets the parent bind its views first and
 * then looks up this row's eight extra views. unbind clears those views and then hands off to the
 * parent's unbind.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class DeviceContactItem_ViewBinding extends VideoContactItem_ViewBinding {
  /**
   * Kept apart from the parent's reference, so the repeat-call check in unbind covers this class's
   * fields before the parent is reached.
   */
  private DeviceContactItem target;

  @UiThread
  public DeviceContactItem_ViewBinding(DeviceContactItem target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent from the inflated layout or the view has
    // another type, so the layout must contain all eight ids.
    target.deviceImage = Utils.findRequiredViewAsType(source, R.id.settings_item_device_image, "field 'deviceImage'", SimpleImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.settings_item_device_nickName, "field 'nickName'", TextView.class);
    target.batteryPercent = Utils.findRequiredViewAsType(source, R.id.settings_item_device_battery_percent, "field 'batteryPercent'", TextView.class);
    target.deviceState = Utils.findRequiredViewAsType(source, R.id.settings_item_device_state, "field 'deviceState'", TextView.class);
    // dividerLine is fetched as a plain View, so only its presence is checked, not its type.
    target.dividerLine = Utils.findRequiredView(source, R.id.settings_device_common_split_line, "field 'dividerLine'");
    target.contactIcon = Utils.findRequiredViewAsType(source, R.id.settings_contact_nick_icon, "field 'contactIcon'", TextView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.settings_contact_name_tv, "field 'nameTxt'", TextView.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.settings_contact_item_more_icon, "field 'moreIcon'", IconTextView.class);
  }

  @Override
  public void unbind() {
    DeviceContactItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceImage = null;
    target.nickName = null;
    target.batteryPercent = null;
    target.deviceState = null;
    target.dividerLine = null;
    target.contactIcon = null;
    target.nameTxt = null;
    target.moreIcon = null;

    // The parent's unbind runs last, after this class's own fields are nulled. A repeated call
    // throws above before reaching it.
    super.unbind();
  }
}
