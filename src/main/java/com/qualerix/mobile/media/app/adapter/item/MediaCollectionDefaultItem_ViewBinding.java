/*
 * Connects a MediaCollectionDefaultItem to its six views by id: the cover, the mask, the number,
 * the title, the subtitle and the more button. unbind nulls them all once.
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
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class MediaCollectionDefaultItem_ViewBinding implements Unbinder {
  /**
   * A null value after unbind marks this binding as cleared.
   */
  private MediaCollectionDefaultItem target;

  @UiThread
  public MediaCollectionDefaultItem_ViewBinding(MediaCollectionDefaultItem target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or the view is
    // of another type.
    target.iv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_collection_iv, "field 'iv'", SimpleImageView.class);
    target.maskIv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_collection_mask_iv, "field 'maskIv'", SimpleImageView.class);
    target.numTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_collection_NumTxt, "field 'numTxt'", IconTextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_collection_content, "field 'contentTxt'", TextView.class);
    target.subtitleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_collection_subtitle, "field 'subtitleTxt'", TextView.class);
    target.moreTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_collection_more, "field 'moreTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaCollectionDefaultItem target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, changeItemStateToPlaying and changeItemStateToDefault see null views and only
    // update the flag.
    target.iv = null;
    target.maskIv = null;
    target.numTxt = null;
    target.contentTxt = null;
    target.subtitleTxt = null;
    target.moreTxt = null;
  }
}
