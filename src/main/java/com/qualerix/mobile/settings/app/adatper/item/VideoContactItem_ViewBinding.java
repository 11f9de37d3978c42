/*
 * Connects all eleven views that VideoContactItem uses across its row types to its fields, and
 * nulls them again in unbind. Every lookup is required, so whatever view is passed as source must
 * contain all eleven ids with matching types, whatever the item's view type; a missing one makes
 * the lookup throw. unbind may run once, and a second call throws IllegalStateException.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class VideoContactItem_ViewBinding implements Unbinder {
  private VideoContactItem target;

  @UiThread
  public VideoContactItem_ViewBinding(VideoContactItem target, View source) {
    this.target = target;

    target.deviceImage = Utils.findRequiredViewAsType(source, R.id.settings_item_device_image, "field 'deviceImage'", SimpleImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.settings_item_device_nickName, "field 'nickName'", TextView.class);
    // The divider and the host editor are only needed as plain Views, so they are fetched without
    // a type check.
    target.dividerLine = Utils.findRequiredView(source, R.id.settings_device_common_split_line, "field 'dividerLine'");
    target.deviceState = Utils.findRequiredViewAsType(source, R.id.settings_item_device_state, "field 'deviceState'", TextView.class);
    target.contactIcon = Utils.findRequiredViewAsType(source, R.id.settings_contact_nick_icon, "field 'contactIcon'", TextView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.settings_contact_name_tv, "field 'nameTxt'", TextView.class);
    target.moreIcon = Utils.findRequiredViewAsType(source, R.id.settings_contact_item_more_icon, "field 'moreIcon'", IconTextView.class);
    target.settings_item_device = Utils.findRequiredViewAsType(source, R.id.settings_item_device_setting, "field 'settings_item_device'", TextView.class);
    target.master_name = Utils.findRequiredViewAsType(source, R.id.master_name, "field 'master_name'", TextView.class);
    target.master_name_in = Utils.findRequiredViewAsType(source, R.id.master_name_in, "field 'master_name_in'", TextView.class);
    target.host_editor = Utils.findRequiredView(source, R.id.host_editor, "field 'host_editor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoContactItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the null check above rejects any later unbind before the fields
    // are touched again.
    this.target = null;

    // After this the item's view fields are null, so getState returns "" and updateCallHistoryItem
    // does nothing.
    target.deviceImage = null;
    target.nickName = null;
    target.dividerLine = null;
    target.deviceState = null;
    target.contactIcon = null;
    target.nameTxt = null;
    target.moreIcon = null;
    target.settings_item_device = null;
    target.master_name = null;
    target.master_name_in = null;
    target.host_editor = null;
  }
}
