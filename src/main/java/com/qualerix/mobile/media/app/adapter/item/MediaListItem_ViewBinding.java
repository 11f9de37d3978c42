/*
 * Connects a MediaListItem to its inflated row by finding the title, subtitle, cover and mask
 * views by id and storing them in the item's fields. unbind clears those fields again.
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

public class MediaListItem_ViewBinding implements Unbinder {

    private MediaListItem target;

    @UiThread
    public MediaListItem_ViewBinding(MediaListItem target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not the expected class.
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_list_title, "field 'titleTxt'", TextView.class);
        target.subtitleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_list_subtitle, "field 'subtitleTxt'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.media_v3_item_list_coverIv, "field 'imageView'", SimpleImageView.class);
        target.imageMaskView = Utils.findRequiredViewAsType(source, R.id.media_v3_item_list_mask_coverIv, "field 'imageMaskView'", SimpleImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MediaListItem target = this.target;
        // A second unbind throws instead of running the release again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Once titleTxt is null, changeItemStateToPlaying and changeItemStateToDefault only update
        // the isPlaying flag.
        target.titleTxt = null;
        target.subtitleTxt = null;
        target.imageView = null;
        target.imageMaskView = null;
    }
}
