/*
 * Binds the five view fields of an AlarmItem from a source view and nulls them on unbind: the
 * swipe layout, the content area, two texts and the delete button. Every lookup is required and
 * typed, so the constructor throws when an id is absent or its view has a different class. After
 * one unbind the binding holds no target, and a second unbind throws IllegalStateException.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.skill.app.R;

public class AlarmItem_ViewBinding implements Unbinder {
  private AlarmItem target;

  @UiThread
  public AlarmItem_ViewBinding(AlarmItem target, View source) {
    this.target = target;

    // This id must resolve to a SwipeMenuLayout, the class on which AlarmItem calls
    // setSwipeEnable.
    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.skill_alarm_item_swipe_layer, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.contentLayer = Utils.findRequiredViewAsType(source, R.id.skill_alarm_item_content_layer, "field 'contentLayer'", RelativeLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.skill_alarm_item_content_tv, "field 'contentTv'", TextView.class);
    target.modeTv = Utils.findRequiredViewAsType(source, R.id.skill_alarm_item_repeat_tv, "field 'modeTv'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.skill_alarm_item_deleteBtn, "field 'deleteBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuLayout = null;
    target.contentLayer = null;
    target.contentTv = null;
    target.modeTv = null;
    target.deleteBtn = null;
  }
}
