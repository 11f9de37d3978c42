/*
 * Assigns AddRoomActivity's three required views from a root view, and clears them again on
 * unbind. Call unbind once: a second call throws IllegalStateException.
 */
package com.qualerix.mobile.homebase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.appbase.widget.FlowLayout;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;

public class AddRoomActivity_ViewBinding implements Unbinder {
  private AddRoomActivity target;

  @UiThread
  public AddRoomActivity_ViewBinding(AddRoomActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.homebase_title_bar, "field 'titleBar'", TitleBar.class);
    target.addRoomEdit = Utils.findRequiredViewAsType(source, R.id.homebase_add_room_edit, "field 'addRoomEdit'", MultiEditText.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.homebase_recommend_room_flowlayout, "field 'recommendLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind detectable.
    this.target = null;

    target.titleBar = null;
    target.addRoomEdit = null;
    target.recommendLayout = null;
  }
}
