/*
 * Connects the lab item's single image field to its layout view and clears it on unbind. unbind is
 * allowed once per binding object.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;

public class SettingsLabItem_ViewBinding implements Unbinder {
  private SettingsLabItem target;

  @UiThread
  public SettingsLabItem_ViewBinding(SettingsLabItem target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a SimpleImageView.
    target.labImg = Utils.findRequiredViewAsType(source, R.id.settings_item_index_lab, "field 'labImg'", SimpleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsLabItem target = this.target;
    // Clearing target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labImg = null;
  }
}
