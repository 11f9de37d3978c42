/*
 * Links a SettingCommonHeadItem to its inflated header view and later breaks that link. The
 * constructor looks up the required text view by id and stores it on the target. unbind clears
 * both the stored target and that field, so a second unbind throws IllegalStateException.
 */
package com.qualerix.mobile.settings.app.adatper.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class SettingCommonHeadItem_ViewBinding implements Unbinder {
  private SettingCommonHeadItem target;

  @UiThread
  public SettingCommonHeadItem_ViewBinding(SettingCommonHeadItem target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with this id or the view is not a TextView.
    target.headerTxt = Utils.findRequiredViewAsType(source, R.id.settings_rv_header, "field 'headerTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingCommonHeadItem target = this.target;
    // The stored target is nulled right after this check, so any later unbind call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTxt = null;
  }
}
