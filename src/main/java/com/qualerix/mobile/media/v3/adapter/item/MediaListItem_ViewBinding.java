/*
 * Connects MediaListItem's title, subtitle, cover and mask fields to views found by id in a row,
 * and releases them through unbind.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.R;

public class MediaListItem_ViewBinding implements Unbinder {
  private MediaListItem target;

  @UiThread
  public MediaListItem_ViewBinding(MediaListItem target, View source) {
    this.target = target;

    // Lookups throw if the layout lacks an id or holds a different view class, so the layout and
    // the field types must change together.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_list_title, "field 'titleTxt'", TextView.class);
    target.subtitleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_list_subtitle, "field 'subtitleTxt'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.media_v3_item_list_coverIv, "field 'imageView'", SimpleImageView.class);
    target.imageMaskView = Utils.findRequiredViewAsType(source, R.id.media_v3_item_list_mask_coverIv, "field 'imageMaskView'", SimpleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaListItem target = this.target;
    // The null check makes unbind one-shot: the first call clears target and the fields, and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.subtitleTxt = null;
    target.imageView = null;
    target.imageMaskView = null;
  }
}
