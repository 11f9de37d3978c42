/*
 * Connects the lab footer's title and subtitle fields to their layout views and clears them on
 * unbind. unbind may run only once per binding object.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class SettingsLabMoreItem_ViewBinding implements Unbinder {
  private SettingsLabMoreItem target;

  @UiThread
  public SettingsLabMoreItem_ViewBinding(SettingsLabMoreItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, naming the field in
    // the error.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.settings_foot_lab_more_title, "field 'titleTxt'", TextView.class);
    target.subTitleTxt = Utils.findRequiredViewAsType(source, R.id.settings_foot_lab_more_subtitle, "field 'subTitleTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsLabMoreItem target = this.target;
    // The null check turns a repeated unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.subTitleTxt = null;
  }
}
