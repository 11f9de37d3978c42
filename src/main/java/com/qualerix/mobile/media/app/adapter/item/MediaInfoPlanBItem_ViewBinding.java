/*
 * Connects a MediaInfoPlanBItem to its inflated row and writes the views into the item's fields,
 * and unbind clears them. The constructor finds nine views by id in source, including the sub
 * layer as a RelativeLayout and the mask as a plain ImageView rather than a SimpleImageView. The
 * item's view methods need these fields set, because they use them without null checks.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.R;

public class MediaInfoPlanBItem_ViewBinding implements Unbinder {

    private MediaInfoPlanBItem target;

    @UiThread
    public MediaInfoPlanBItem_ViewBinding(MediaInfoPlanBItem target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view found cannot be cast, so
        // the layout must hold all nine ids with these classes.
        target.iv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_planb_iv, "field 'iv'", SimpleImageView.class);
        target.maskIv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_planb_mask_iv, "field 'maskIv'", ImageView.class);
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_planb_title, "field 'titleTxt'", TextView.class);
        target.icon1 = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_planb_icon1, "field 'icon1'", SimpleImageView.class);
        target.amountTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_planb_amount, "field 'amountTxt'", TextView.class);
        target.icon2 = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_planb_icon2, "field 'icon2'", SimpleImageView.class);
        target.durationTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_planb_duration, "field 'durationTxt'", TextView.class);
        target.playedTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_planb_played_time, "field 'playedTxt'", TextView.class);
        // The sub layer must be a RelativeLayout in the layout. A different container class fails
        // this lookup.
        target.subLayer = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_planb_sub_layer, "field 'subLayer'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MediaInfoPlanBItem target = this.target;
        // A repeated unbind throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these assignments the item's fields are null, so its view methods must not run
        // until it is bound again.
        target.iv = null;
        target.maskIv = null;
        target.titleTxt = null;
        target.icon1 = null;
        target.amountTxt = null;
        target.icon2 = null;
        target.durationTxt = null;
        target.playedTxt = null;
        target.subLayer = null;
    }
}
