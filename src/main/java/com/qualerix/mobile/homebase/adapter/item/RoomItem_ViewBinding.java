/*
 * Resolves the swipe layer, content layer, name text, divider and delete button of a room row into
 * RoomItem's fields, and clears them on unbind. Every lookup is required, so the layout must
 * contain all five ids with matching types. unbind nulls its stored target before the fields, so a
 * second call throws IllegalStateException.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.homebase.R;

public class RoomItem_ViewBinding implements Unbinder {
  private RoomItem target;

  @UiThread
  public RoomItem_ViewBinding(RoomItem target, View source) {
    this.target = target;

    // The type is checked here as SwipeMenuLayout, the instance RoomItem later passes to
    // ActionListener.onDeleteClick.
    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.homebase_room_item_swipe_layer, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.contentLayer = Utils.findRequiredViewAsType(source, R.id.homebase_item_content_layer, "field 'contentLayer'", RelativeLayout.class);
    target.commonTxt = Utils.findRequiredViewAsType(source, R.id.homebase_common_text_Tv, "field 'commonTxt'", TextView.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.settings_device_common_split_line, "field 'dividerLine'");
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.homebase_item_room_delete, "field 'deleteBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuLayout = null;
    target.contentLayer = null;
    target.commonTxt = null;
    target.dividerLine = null;
    target.deleteBtn = null;
  }
}
