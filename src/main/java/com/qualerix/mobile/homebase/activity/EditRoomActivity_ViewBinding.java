/*
 * Binds EditRoomActivity's title bar, multi-line editor, bottom bar and flow layout from the root
 * view by id, and clears all four on unbind.
 */
package com.qualerix.mobile.homebase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.CommonBottomBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.appbase.widget.FlowLayout;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;

public class EditRoomActivity_ViewBinding implements Unbinder {
  private EditRoomActivity target;

  @UiThread
  public EditRoomActivity_ViewBinding(EditRoomActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if its id is missing or the view has the wrong
    // class, so the layout must hold all four ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.homebase_title_bar, "field 'titleBar'", TitleBar.class);
    target.addRoomEdit = Utils.findRequiredViewAsType(source, R.id.homebase_add_room_edit, "field 'addRoomEdit'", MultiEditText.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.homebase_edit_room_delete, "field 'bottomBar'", CommonBottomBar.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.homebase_recommend_room_flowlayout, "field 'recommendLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRoomActivity target = this.target;
    // Unbinding is allowed once; the target reference is dropped before the fields are nulled, and
    // a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.addRoomEdit = null;
    target.bottomBar = null;
    target.recommendLayout = null;
  }
}
