/*
 * Binds the room-name text and the check icon of a select-room row to SelectRoomItem's fields by
 * id, and nulls them on unbind. Both views are required, so a missing id fails at construction,
 * and unbinding twice throws IllegalStateException.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.homebase.R;

public class SelectRoomItem_ViewBinding implements Unbinder {
  private SelectRoomItem target;

  @UiThread
  public SelectRoomItem_ViewBinding(SelectRoomItem target, View source) {
    this.target = target;

    target.roomTxt = Utils.findRequiredViewAsType(source, R.id.homebase_select_room_tv, "field 'roomTxt'", TextView.class);
    // The check icon must be an IconTextView to match the field type.
    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.homebase_select_room_check_icon, "field 'checkIcon'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRoomItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomTxt = null;
    target.checkIcon = null;
  }
}
