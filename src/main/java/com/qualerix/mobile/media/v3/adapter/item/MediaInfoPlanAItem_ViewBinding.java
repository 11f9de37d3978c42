/*
 * Looks up the eight view fields of MediaInfoPlanAItem by id under a source view and sets them to
 * null on unbind, following the ButterKnife Unbinder contract.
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

public class MediaInfoPlanAItem_ViewBinding implements Unbinder {
  /**
   * Holds the item between construction and unbind; null afterwards marks the binding as released.
   */
  private MediaInfoPlanAItem target;

  @UiThread
  public MediaInfoPlanAItem_ViewBinding(MediaInfoPlanAItem target, View source) {
    this.target = target;

    // Every lookup is required, so the inflated layout must contain all eight ids with matching
    // view classes, or the constructor throws. The string names the field for the error message.
    target.iv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_iv, "field 'iv'", SimpleImageView.class);
    target.maskIv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_mask_iv, "field 'maskIv'", SimpleImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_plana_title, "field 'titleTxt'", TextView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_plana_icon1, "field 'icon1'", SimpleImageView.class);
    target.amountTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_plana_amount, "field 'amountTxt'", TextView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_plana_icon2, "field 'icon2'", SimpleImageView.class);
    target.durationTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_plana_duration, "field 'durationTxt'", TextView.class);
    target.playedTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_plana_played_time, "field 'playedTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaInfoPlanAItem target = this.target;
    // A repeated unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the item's references to the row's views.
    target.iv = null;
    target.maskIv = null;
    target.titleTxt = null;
    target.icon1 = null;
    target.amountTxt = null;
    target.icon2 = null;
    target.durationTxt = null;
    target.playedTxt = null;
  }
}
