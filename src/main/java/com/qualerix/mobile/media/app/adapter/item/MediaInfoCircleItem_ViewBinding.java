/*
 * Connects a MediaInfoCircleItem to its tile layout. The constructor looks up the title, subtitle,
 * image and mask views in source by id and assigns them to the item, and unbind clears the
 * reference and nulls those fields. A missing id or a wrong view type makes the ButterKnife helper
 * throw.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.R;

public class MediaInfoCircleItem_ViewBinding implements Unbinder {
  private MediaInfoCircleItem target;

  @UiThread
  public MediaInfoCircleItem_ViewBinding(MediaInfoCircleItem target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_circle_title, "field 'titleTxt'", TextView.class);
    target.subtitleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_circle_subtitle, "field 'subtitleTxt'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_circle_iv, "field 'iv'", SimpleImageView.class);
    target.maskIv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_mask_circle_iv, "field 'maskIv'", SimpleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaInfoCircleItem target = this.target;
    // Throws on a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.subtitleTxt = null;
    target.iv = null;
    target.maskIv = null;
  }
}
