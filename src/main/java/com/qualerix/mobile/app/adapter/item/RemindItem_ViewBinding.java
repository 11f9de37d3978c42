/*
 * Connects RemindItem's swipe layout, content text, time text and delete button to the views in a
 * row's source view, looking each one up by id and type through Utils.findRequiredViewAsType. That
 * call throws, naming the quoted field, if a view is missing or has the wrong type. unbind gives
 * up the item and nulls all four fields.
 */
package com.qualerix.mobile.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;

public class RemindItem_ViewBinding implements Unbinder {
  private RemindItem target;

  @UiThread
  public RemindItem_ViewBinding(RemindItem target, View source) {
    this.target = target;

    target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.app_remind_item_swipe_layer, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.app_remind_item_content_tv, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.app_remind_item_time_tv, "field 'timeTv'", TextView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.app_remind_item_deleteBtn, "field 'deleteTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindItem target = this.target;
    // Because this.target is cleared just after this check, a second unbind throws here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuLayout = null;
    target.contentTv = null;
    target.timeTv = null;
    target.deleteTv = null;
  }
}
