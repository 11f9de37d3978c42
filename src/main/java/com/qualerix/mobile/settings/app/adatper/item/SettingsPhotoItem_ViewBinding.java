/*
 * Connects the photo item's image and checkbox fields to their layout views and clears them on
 * unbind. unbind may run only once per binding object.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;

public class SettingsPhotoItem_ViewBinding implements Unbinder {
  private SettingsPhotoItem target;

  @UiThread
  public SettingsPhotoItem_ViewBinding(SettingsPhotoItem target, View source) {
    this.target = target;

    // Throws if either id is missing or a view has an unexpected type.
    target.image = Utils.findRequiredViewAsType(source, R.id.settings_item_photo_iv, "field 'image'", SimpleImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.settings_item_photo_cb, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsPhotoItem target = this.target;
    // A repeated unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.checkBox = null;
  }
}
