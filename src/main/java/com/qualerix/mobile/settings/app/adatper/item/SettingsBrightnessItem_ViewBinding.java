/*
 * Binds the brightness row's SeekBar field by id. unbind nulls it again, and a second unbind
 * throws.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class SettingsBrightnessItem_ViewBinding implements Unbinder {
  private SettingsBrightnessItem target;

  @UiThread
  public SettingsBrightnessItem_ViewBinding(SettingsBrightnessItem target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a SeekBar.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.settings_item_brigtness_sb, "field 'seekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsBrightnessItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
  }
}
