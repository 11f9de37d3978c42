/*
 * ButterKnife binding for MediaDetailIndexDefaultItem that finds the number, title, subtitle and
 * "more" text views by id in source and stores them in the item's fields. unbind nulls all four
 * and drops the target reference.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.R;

public class MediaDetailIndexDefaultItem_ViewBinding implements Unbinder {
  private MediaDetailIndexDefaultItem target;

  @UiThread
  public MediaDetailIndexDefaultItem_ViewBinding(MediaDetailIndexDefaultItem target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks the id or holds a view of another class.
    target.numTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_indexNumTxt, "field 'numTxt'", TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_index_content, "field 'contentTxt'", TextView.class);
    target.subtitleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_index_subtitle, "field 'subtitleTxt'", TextView.class);
    target.moreTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_index_more, "field 'moreTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaDetailIndexDefaultItem target = this.target;
    // The target reference serves as the bound flag, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numTxt = null;
    target.contentTxt = null;
    target.subtitleTxt = null;
    target.moreTxt = null;
  }
}
