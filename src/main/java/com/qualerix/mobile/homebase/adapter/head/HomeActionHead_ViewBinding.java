/*
 * Finds the room label, room row, dot, refresh icon, button list and optional tip stub in the
 * inflated header and assigns them to the HomeActionHead fields. Every lookup except the tip stub
 * is required. unbind nulls all six fields and can run only once.
 */
package com.qualerix.mobile.homebase.adapter.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.homebase.R;

public class HomeActionHead_ViewBinding implements Unbinder {
  private HomeActionHead target;

  @UiThread
  public HomeActionHead_ViewBinding(HomeActionHead target, View source) {
    this.target = target;

    // Each required lookup fails if its id is missing or, for the typed ones, if the view has
    // another class. The quoted field name goes into the error.
    target.roomTxt = Utils.findRequiredViewAsType(source, R.id.homebase_index_room_tv, "field 'roomTxt'", TextView.class);
    target.roomRl = Utils.findRequiredViewAsType(source, R.id.homebase_index_room_rl, "field 'roomRl'", RelativeLayout.class);
    target.dot = Utils.findRequiredView(source, R.id.homebase_index_room_dot, "field 'dot'");
    target.refreshIcon = Utils.findRequiredViewAsType(source, R.id.homebase_index_room_refresh_icon, "field 'refreshIcon'", IconTextView.class);
    target.actionRv = Utils.findRequiredViewAsType(source, R.id.homebase_action_rv, "field 'actionRv'", RecyclerView.class);
    // Optional lookup: a layout without the tip stub leaves actionTipView null, and bind then
    // skips the tip.
    target.actionTipView = Utils.findOptionalViewAsType(source, R.id.homebase_head_action_tip_vs, "field 'actionTipView'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActionHead target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomTxt = null;
    target.roomRl = null;
    target.dot = null;
    target.refreshIcon = null;
    target.actionRv = null;
    target.actionTipView = null;
  }
}
