/*
 * Gives AlarmSingleCommon its title and content views by finding them in source by id and type.
 * Utils.findRequiredViewAsType throws if either is missing or has another type. unbind drops the
 * item and nulls both fields, and it can succeed only once.
 */
package com.qualerix.mobile.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class AlarmSingleCommon_ViewBinding implements Unbinder {
  private AlarmSingleCommon target;

  @UiThread
  public AlarmSingleCommon_ViewBinding(AlarmSingleCommon target, View source) {
    this.target = target;

    target.singleTitle = Utils.findRequiredViewAsType(source, R.id.app_item_alarm_single_title, "field 'singleTitle'", TextView.class);
    target.singleContent = Utils.findRequiredViewAsType(source, R.id.app_item_alarm_single_content, "field 'singleContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmSingleCommon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before the fields is what makes the null check above reject a repeated
    // unbind.
    this.target = null;

    target.singleTitle = null;
    target.singleContent = null;
  }
}
