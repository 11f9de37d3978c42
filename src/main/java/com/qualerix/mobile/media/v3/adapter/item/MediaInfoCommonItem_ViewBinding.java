/*
 * Binds the four view fields of a MediaInfoCommonItem to views found by id under a source view,
 * and clears them again through the ButterKnife Unbinder contract.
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

public class MediaInfoCommonItem_ViewBinding implements Unbinder {
  private MediaInfoCommonItem target;

  @UiThread
  public MediaInfoCommonItem_ViewBinding(MediaInfoCommonItem target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes ButterKnife throw,
    // naming the field given in the string in its message.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_title, "field 'titleTxt'", TextView.class);
    target.subtitleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_subtitle, "field 'subtitleTxt'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_iv, "field 'iv'", SimpleImageView.class);
    target.maskIv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_mask_iv, "field 'maskIv'", SimpleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaInfoCommonItem target = this.target;
    // A second unbind call finds target already null and throws, so each binding may be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.subtitleTxt = null;
    target.iv = null;
    target.maskIv = null;
  }
}
