/*
 * Connects a MediaDetailIndexPlanAItem to its row layout. The constructor finds each of the eight
 * views in source by id and stores it in the item's matching field: icon1 and icon2 are looked up
 * as SimpleImageView and the number as IconTextView. A missing id or a wrong view type makes the
 * ButterKnife helper throw, so the layout must provide all eight. unbind drops the item reference
 * and nulls every field; after that, the null checks in the item's state-change methods skip view
 * updates.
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

public class MediaDetailIndexPlanAItem_ViewBinding implements Unbinder {
  private MediaDetailIndexPlanAItem target;

  @UiThread
  public MediaDetailIndexPlanAItem_ViewBinding(MediaDetailIndexPlanAItem target, View source) {
    this.target = target;

    target.numTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_detail_item_plana_indexNumTxt, "field 'numTxt'", IconTextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_detail_item_plana_index_title, "field 'titleTxt'", TextView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.media_v3_detail_item_plana_icon1, "field 'icon1'", SimpleImageView.class);
    target.amountTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_detail_item_plana_index_amount, "field 'amountTxt'", TextView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.media_v3_detail_item_plana_icon2, "field 'icon2'", SimpleImageView.class);
    target.durationTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_detail_item_plana_index_duration, "field 'durationTxt'", TextView.class);
    target.playedTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_detail_item_plana_index_played_time, "field 'playedTxt'", TextView.class);
    target.moreTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_detail_item_plana_index_more, "field 'moreTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaDetailIndexPlanAItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above and throws instead of running
    // twice.
    this.target = null;

    target.numTxt = null;
    target.titleTxt = null;
    target.icon1 = null;
    target.amountTxt = null;
    target.icon2 = null;
    target.durationTxt = null;
    target.playedTxt = null;
    target.moreTxt = null;
  }
}
