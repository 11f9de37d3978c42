/*
 * Connects the device update row's fields to the views in its inflated layout and later
 * disconnects them. The constructor looks up each view by id and stores it in the target's
 * package-private fields. unbind clears those fields and may run only once per binding object.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SettingsDeviceUpdateItem_ViewBinding implements Unbinder {
  private SettingsDeviceUpdateItem target;

  @UiThread
  public SettingsDeviceUpdateItem_ViewBinding(SettingsDeviceUpdateItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different type. The
    // quoted field name goes into that error message.
    target.updateRl = Utils.findRequiredViewAsType(source, R.id.settings_item_device_update_layer, "field 'updateRl'", RelativeLayout.class);
    target.deviceImg = Utils.findRequiredViewAsType(source, R.id.settings_item_device_update_image, "field 'deviceImg'", SimpleImageView.class);
    target.deviceTitle = Utils.findRequiredViewAsType(source, R.id.settings_item_device_update_title, "field 'deviceTitle'", TextView.class);
    target.deviceSubtitle = Utils.findRequiredViewAsType(source, R.id.settings_item_device_update_subtitle, "field 'deviceSubtitle'", TextView.class);
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.settings_item_device_update_icon, "field 'nextIcon'", IconTextView.class);
    target.stateTxt = Utils.findRequiredViewAsType(source, R.id.settings_item_device_update_state_txt, "field 'stateTxt'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.settings_item_device_update_pb, "field 'progressBar'", ProgressBar.class);
    // The divider is stored as a plain View, so only its presence is checked.
    target.dividerLine = Utils.findRequiredView(source, R.id.settings_item_device_update_divider_line, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsDeviceUpdateItem target = this.target;
    // A second unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the item outlive its views without keeping them reachable.
    target.updateRl = null;
    target.deviceImg = null;
    target.deviceTitle = null;
    target.deviceSubtitle = null;
    target.nextIcon = null;
    target.stateTxt = null;
    target.progressBar = null;
    target.dividerLine = null;
  }
}
