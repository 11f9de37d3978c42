/*
 * Connects AlarmItem's five @BindView fields to the views inside one row and later disconnects
 * them. The constructor finds each view in source by id and expected type through ButterKnife's
 * Utils.findRequiredViewAsType, which throws if a required view is missing or has another type;
 * the quoted field name goes into that error message.
 */
package com.qualerix.mobile.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;

public class AlarmItem_ViewBinding implements Unbinder {
  private AlarmItem target;

  @UiThread
  public AlarmItem_ViewBinding(AlarmItem target, View source) {
    this.target = target;

    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.app_alarm_item_swipe_layer, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.contentLayer = Utils.findRequiredViewAsType(source, R.id.app_alarm_item_content_layer, "field 'contentLayer'", RelativeLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.app_alarm_item_content_tv, "field 'contentTv'", TextView.class);
    target.modeTv = Utils.findRequiredViewAsType(source, R.id.app_alarm_item_repeat_tv, "field 'modeTv'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.app_alarm_item_deleteBtn, "field 'deleteBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmItem target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call throws instead
    // of touching the item again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuLayout = null;
    target.contentLayer = null;
    target.contentTv = null;
    target.modeTv = null;
    target.deleteBtn = null;
  }
}
