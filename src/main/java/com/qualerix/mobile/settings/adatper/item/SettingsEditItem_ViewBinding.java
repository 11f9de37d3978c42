/*
 * Binds the title, edit field and split line of a SettingsEditItem from a row view by resource id.
 * unbind nulls them again, and a second unbind throws IllegalStateException.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.R;

public class SettingsEditItem_ViewBinding implements Unbinder {
  private SettingsEditItem target;

  @UiThread
  public SettingsEditItem_ViewBinding(SettingsEditItem target, View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_title, "field 'itemTitle'", TextView.class);
    target.editTxt = Utils.findRequiredViewAsType(source, R.id.setting_txt_edit, "field 'editTxt'", EditText.class);
    // The split line is a plain View, so it takes the untyped required lookup.
    target.splitLine = Utils.findRequiredView(source, R.id.settings_device_common_split_line, "field 'splitLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsEditItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding counts as spent before its fields are nulled.
    this.target = null;

    target.itemTitle = null;
    target.editTxt = null;
    target.splitLine = null;
  }
}
