/*
 * Sets the image field and the two text view fields of an AlarmListEmptyItem from a source view,
 * and clears them on unbind. The image id must resolve to a SimpleImageView, which is what
 * ImageLoad draws into in that item. The two tip ids must resolve to TextViews, or the lookup
 * throws.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.skill.app.R;

public class AlarmListEmptyItem_ViewBinding implements Unbinder {
  private AlarmListEmptyItem target;

  @UiThread
  public AlarmListEmptyItem_ViewBinding(AlarmListEmptyItem target, View source) {
    this.target = target;

    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.skill_alarm_list_empty_iv, "field 'emptyIv'", SimpleImageView.class);
    target.emptyTopTips = Utils.findRequiredViewAsType(source, R.id.skill_alarm_list_empty_top_tips, "field 'emptyTopTips'", TextView.class);
    target.emptyBottomTips = Utils.findRequiredViewAsType(source, R.id.skill_alarm_list_empty_bottom_tips, "field 'emptyBottomTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmListEmptyItem target = this.target;
    // The target reference marks that unbind has not run yet: the first call drops it, so any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyIv = null;
    target.emptyTopTips = null;
    target.emptyBottomTips = null;
  }
}
