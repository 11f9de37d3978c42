/*
 * Finds MediaMoreItem's like glyph view and title view by id in a row and clears both fields on
 * unbind.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.media.R;

public class MediaMoreItem_ViewBinding implements Unbinder {
  private MediaMoreItem target;

  @UiThread
  public MediaMoreItem_ViewBinding(MediaMoreItem target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong view class throws during construction.
    target.likeIcon = Utils.findRequiredViewAsType(source, R.id.media_v3_pop_media_more_item_itv, "field 'likeIcon'", IconTextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.media_v3_pop_media_more_item_title, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaMoreItem target = this.target;
    // Calling unbind twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.likeIcon = null;
    target.titleTv = null;
  }
}
