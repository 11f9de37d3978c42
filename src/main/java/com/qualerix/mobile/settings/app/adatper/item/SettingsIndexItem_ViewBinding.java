/*
 * Fills the index row's four view fields from its layout and clears them on unbind, which is
 * allowed only once.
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

public class SettingsIndexItem_ViewBinding implements Unbinder {
  private SettingsIndexItem target;

  @UiThread
  public SettingsIndexItem_ViewBinding(SettingsIndexItem target, View source) {
    this.target = target;

    // Each typed lookup throws when the id is missing or the view has an unexpected type.
    target.iconImg = Utils.findRequiredViewAsType(source, R.id.settings_item_common_image, "field 'iconImg'", SimpleImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_name, "field 'nameText'", TextView.class);
    // newIv is kept as a plain View, so only its presence is checked.
    target.newIv = Utils.findRequiredView(source, R.id.settings_device_common_item_new_iv, "field 'newIv'");
    target.detail = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_detail, "field 'detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsIndexItem target = this.target;
    // A repeated unbind throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImg = null;
    target.nameText = null;
    target.newIv = null;
    target.detail = null;
  }
}
