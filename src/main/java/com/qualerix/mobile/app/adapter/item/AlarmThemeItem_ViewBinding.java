/*
 * Assigns AlarmThemeItem's name text and check icon from a row's source view by id, through
 * Utils.findRequiredViewAsType, which throws if a view is missing or has the wrong type. The two
 * lookups run in the reverse of the field order, which makes no difference. unbind works once and
 * then nulls both fields.
 */
package com.qualerix.mobile.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.IconTextView;

public class AlarmThemeItem_ViewBinding implements Unbinder {
  private AlarmThemeItem target;

  @UiThread
  public AlarmThemeItem_ViewBinding(AlarmThemeItem target, View source) {
    this.target = target;

    target.themeTv = Utils.findRequiredViewAsType(source, R.id.app_item_alarm_theme_nameTv, "field 'themeTv'", TextView.class);
    target.chooseView = Utils.findRequiredViewAsType(source, R.id.app_item_alarm_theme_chooseItv, "field 'chooseView'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmThemeItem target = this.target;
    // A second unbind call sees the nulled target and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.themeTv = null;
    target.chooseView = null;
  }
}
