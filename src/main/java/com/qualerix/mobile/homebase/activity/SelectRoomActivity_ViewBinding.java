/*
 * Binds the title bar, the room list and the add-room bottom bar of a SelectRoomActivity to views
 * found by id under a source view, and nulls them on unbind. A second unbind throws, because the
 * activity reference was already cleared.
 */
package com.qualerix.mobile.homebase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;

public class SelectRoomActivity_ViewBinding implements Unbinder {
  private SelectRoomActivity activity;

  @UiThread public SelectRoomActivity_ViewBinding(SelectRoomActivity activity, View source) {
    this.activity = activity;

    activity.titleBar = Utils.findRequiredViewAsType(source, R.id.homebase_title_bar, "field 'titleBar'", TitleBar.class);
    activity.selectRoomRv = Utils.findRequiredViewAsType(source, R.id.homebase_select_room_rv, "field 'selectRoomRv'", RecyclerView.class);
    // Each lookup throws, naming the field, when the id is absent or the view has another type.
    activity.addBar = Utils.findRequiredViewAsType(source, R.id.homebase_select_room_add_Bar, "field 'addBar'", BottomBar.class);
  }

  @Override @CallSuper public void unbind() {
    SelectRoomActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.titleBar = null;
    activity.selectRoomRv = null;
    activity.addBar = null;
  }
}
