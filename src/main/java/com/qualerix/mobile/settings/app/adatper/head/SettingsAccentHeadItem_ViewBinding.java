/*
 * Links a SettingsAccentHeadItem to its inflated header by looking up its title, subtitle and edit
 * text views by id and storing them on the target. unbind nulls all three fields and the stored
 * target, and it throws if called again.
 */
package com.qualerix.mobile.settings.app.adatper.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class SettingsAccentHeadItem_ViewBinding implements Unbinder {
  private SettingsAccentHeadItem target;

  @UiThread
  public SettingsAccentHeadItem_ViewBinding(SettingsAccentHeadItem target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.settings_accent_header_title, "field 'headerTitle'", TextView.class);
    target.headerSubtitle = Utils.findRequiredViewAsType(source, R.id.settings_accent_header_subtitle, "field 'headerSubtitle'", TextView.class);
    // Each of the three lookups is required and typed, so a missing id or a view that is not a
    // TextView fails the bind at once.
    target.editTxt = Utils.findRequiredViewAsType(source, R.id.settings_accent_header_edit, "field 'editTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsAccentHeadItem target = this.target;
    // Reading the target into a local first lets the fields be cleared after the stored reference
    // is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerSubtitle = null;
    target.editTxt = null;
  }
}
