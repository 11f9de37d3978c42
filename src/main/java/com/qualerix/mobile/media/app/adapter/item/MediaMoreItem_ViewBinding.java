/*
 * Binds the two MediaMoreItem view fields from a row view by id, and clears them again through the
 * Butterknife Unbinder contract.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class MediaMoreItem_ViewBinding implements Unbinder {
  private MediaMoreItem target;

  @UiThread
  public MediaMoreItem_ViewBinding(MediaMoreItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so the row layout must hold both ids.
    target.likeIcon = Utils.findRequiredViewAsType(source, R.id.media_v3_pop_media_more_item_itv, "field 'likeIcon'", IconTextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.media_v3_pop_media_more_item_title, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaMoreItem target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the item no longer holds the row views.
    target.likeIcon = null;
    target.titleTv = null;
  }
}
