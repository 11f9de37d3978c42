/*
 * Fills the seven bound views of a SettingsIndexItem from its row view by resource id, typing each
 * one as its field requires. unbind nulls all seven. The constructor is marked for the UI thread,
 * and unbind works once, throwing IllegalStateException on any later call.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.settings.R;

public class SettingsIndexItem_ViewBinding implements Unbinder {
  private SettingsIndexItem target;

  @UiThread
  public SettingsIndexItem_ViewBinding(SettingsIndexItem target, View source) {
    this.target = target;

    // Each typed lookup requires the view to exist with the given class; the quoted text names the
    // field in the error raised otherwise.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.settings_item_common_image, "field 'itemImage'", ImageView.class);
    target.itemRoot = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_root, "field 'itemRoot'", ViewGroup.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_title, "field 'itemTitle'", TextView.class);
    target.itemDesc = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_desc, "field 'itemDesc'", TextView.class);
    target.iconTxt = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_icon, "field 'iconTxt'", IconTextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_content, "field 'itemContent'", TextView.class);
    // The split line stays a plain View, so it needs no type check.
    target.splitLine = Utils.findRequiredView(source, R.id.settings_device_common_split_line, "field 'splitLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsIndexItem target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binding as spent before the seven fields are nulled.
    this.target = null;

    target.itemImage = null;
    target.itemRoot = null;
    target.itemTitle = null;
    target.itemDesc = null;
    target.iconTxt = null;
    target.itemContent = null;
    target.splitLine = null;
  }
}
