/*
 * Looks up SettingsAccentItem's edit icon, check mark and text view by id in a row view, checks
 * each class, and sets them to null on unbind. After unbind, the null checks in setChecked and
 * setEditable skip view updates and only store the flags.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SettingsAccentItem_ViewBinding implements Unbinder {
  private SettingsAccentItem target;

  @UiThread
  public SettingsAccentItem_ViewBinding(SettingsAccentItem target, View source) {
    this.target = target;

    target.editIcon = Utils.findRequiredViewAsType(source, R.id.settings_accent_custom_edit_icon, "field 'editIcon'", IconTextView.class);
    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.settings_accent_custom_check_mark, "field 'checkIcon'", IconTextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.settings_accent_custom_tv, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsAccentItem target = this.target;
    // A repeat unbind throws because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editIcon = null;
    target.checkIcon = null;
    target.textView = null;
  }
}
