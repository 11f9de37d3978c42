/*
 * Looks up AlarmRepeatItem's check icon and name text by id in a row's source view and assigns
 * them to its fields, throwing through Utils.findRequiredViewAsType if either is missing or has
 * the wrong type. unbind may run only once and nulls both fields.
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

public class AlarmRepeatItem_ViewBinding implements Unbinder {
  private AlarmRepeatItem target;

  @UiThread
  public AlarmRepeatItem_ViewBinding(AlarmRepeatItem target, View source) {
    this.target = target;

    target.chooseItv = Utils.findRequiredViewAsType(source, R.id.app_item_alarm_theme_chooseItv, "field 'chooseItv'", IconTextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.app_item_alarm_theme_nameTv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmRepeatItem target = this.target;
    // Because this.target is nulled next, a repeated unbind call fails here instead of returning
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseItv = null;
    target.contentTv = null;
  }
}
