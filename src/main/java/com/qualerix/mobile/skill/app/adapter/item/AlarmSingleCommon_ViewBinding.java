/*
 * Finds the title and content TextViews of an AlarmSingleCommon in a source view, stores them in
 * its fields, and nulls them on unbind. A missing id or a view that is not a TextView throws
 * during construction. Calling unbind twice throws IllegalStateException.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.skill.app.R;

public class AlarmSingleCommon_ViewBinding implements Unbinder {
  private AlarmSingleCommon target;

  @UiThread
  public AlarmSingleCommon_ViewBinding(AlarmSingleCommon target, View source) {
    this.target = target;

    target.singleTitle = Utils.findRequiredViewAsType(source, R.id.skill_item_alarm_single_title, "field 'singleTitle'", TextView.class);
    target.singleContent = Utils.findRequiredViewAsType(source, R.id.skill_item_alarm_single_content, "field 'singleContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmSingleCommon target = this.target;
    // Clearing this.target before the fields makes the first unbind final.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleTitle = null;
    target.singleContent = null;
  }
}
