/*
 * Connects a RemindItem to its inflated row. The constructor finds the swipe layer, content, time
 * and delete views in the source view by id and stores them in the item's fields, and unbind drops
 * those references again.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.skill.app.R;

public class RemindItem_ViewBinding implements Unbinder {
  private RemindItem target;

  @UiThread
  public RemindItem_ViewBinding(RemindItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the source or the view has a different
    // type, so the layout must contain all four views.
    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.skill_remind_item_swipe_layer, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.skill_remind_item_content_tv, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.skill_remind_item_time_tv, "field 'timeTv'", TextView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.skill_remind_item_deleteBtn, "field 'deleteTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindItem target = this.target;
    // Because target is nulled right after this check, a second unbind call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuLayout = null;
    target.contentTv = null;
    target.timeTv = null;
    target.deleteTv = null;
  }
}
