/*
 * Connects a MediaInfoCommonItem to the views of an inflated row. The constructor looks up four
 * views by id in source and writes them into the item's package-private fields, and unbind clears
 * them again. Binding must come before the item's view methods, because they use those fields
 * without null checks.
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

public class MediaInfoCommonItem_ViewBinding implements Unbinder {

    private MediaInfoCommonItem target;

    @UiThread
    public MediaInfoCommonItem_ViewBinding(MediaInfoCommonItem target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not the requested
        // class, and the quoted field name is used in that error.
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_title, "field 'titleTxt'", TextView.class);
        target.subtitleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_subtitle, "field 'subtitleTxt'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_iv, "field 'iv'", SimpleImageView.class);
        target.maskIv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_mediaInfo_mask_iv, "field 'maskIv'", SimpleImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MediaInfoCommonItem target = this.target;
        // A second unbind fails loudly rather than nulling the fields of an item that was already
        // released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTxt = null;
        target.subtitleTxt = null;
        target.iv = null;
        target.maskIv = null;

    }
}
