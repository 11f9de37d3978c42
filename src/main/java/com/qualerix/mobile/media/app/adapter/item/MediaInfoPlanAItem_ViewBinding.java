/*
 * Connects a MediaInfoPlanAItem to its inflated row. The constructor finds eight views by id in
 * source and stores them in the item's fields, and unbind releases them. After unbind titleTxt is
 * null, and the item's play-state methods check exactly that before touching any view.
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

public class MediaInfoPlanAItem_ViewBinding implements Unbinder {

    private MediaInfoPlanAItem target;

    @UiThread
    public MediaInfoPlanAItem_ViewBinding(MediaInfoPlanAItem target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another class. A layout that
        // lacks any of these eight views therefore fails here, not later in onSetViewsData.
        target.iv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_iv, "field 'iv'", SimpleImageView.class);
        target.maskIv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_mask_iv, "field 'maskIv'", SimpleImageView.class);
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_plana_title, "field 'titleTxt'", TextView.class);
        target.icon1 = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_plana_icon1, "field 'icon1'", SimpleImageView.class);
        target.amountTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_plana_amount, "field 'amountTxt'", TextView.class);
        target.icon2 = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_plana_icon2, "field 'icon2'", SimpleImageView.class);
        target.durationTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_plana_duration, "field 'durationTxt'", TextView.class);
        target.playedTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_plana_played_time, "field 'playedTxt'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MediaInfoPlanAItem target = this.target;
        // Calling unbind twice throws, because the first call already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv = null;
        target.maskIv = null;
        // Nulling titleTxt is what makes changeItemStateToPlaying and changeItemStateToDefault
        // skip their view updates for an unbound item, while they still record the flag.
        target.titleTxt = null;
        target.icon1 = null;
        target.amountTxt = null;
        target.icon2 = null;
        target.durationTxt = null;
        target.playedTxt = null;
    }
}
