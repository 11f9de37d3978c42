/*
 * Binds IndexRoomHead's six view fields by looking each id up in the source view, and releases
 * them through ButterKnife's Unbinder interface. The constructor must run before IndexRoomHead
 * binds or animates its views. unbind nulls every field, which is why the head's null checks on
 * refreshIcon matter afterwards.
 */
package com.qualerix.mobile.homebase.adapter.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.IconTextView;

public class IndexRoomHead_ViewBinding implements Unbinder {
  private IndexRoomHead target;

  @UiThread
  public IndexRoomHead_ViewBinding(IndexRoomHead target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name goes into that error message.
    target.roomTxt = Utils.findRequiredViewAsType(source, R.id.homebase_index_room_tv, "field 'roomTxt'", TextView.class);
    target.settingIcon = Utils.findRequiredViewAsType(source, R.id.homebase_index_setting_icon, "field 'settingIcon'", LinearLayout.class);
    target.helpIcon = Utils.findRequiredViewAsType(source, R.id.homebase_index_help_icon, "field 'helpIcon'", LinearLayout.class);
    target.roomRl = Utils.findRequiredViewAsType(source, R.id.homebase_index_room_rl, "field 'roomRl'", RelativeLayout.class);
    // dot is kept as a plain View, so no type cast is involved.
    target.dot = Utils.findRequiredView(source, R.id.homebase_index_room_dot, "field 'dot'");
    target.refreshIcon = Utils.findRequiredViewAsType(source, R.id.homebase_index_room_refresh_icon, "field 'refreshIcon'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexRoomHead target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomTxt = null;
    target.settingIcon = null;
    target.helpIcon = null;
    target.roomRl = null;
    target.dot = null;
    target.refreshIcon = null;
  }
}
