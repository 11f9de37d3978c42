/*
 * Connects the three view fields of a MediaListV3Empty to views found by id in a source view, and
 * clears them again on unbind. The constructor does the lookup, and unbind may be called once per
 * instance.
 */
package com.qualerix.mobile.media.app.adapter.empty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.R;

public class MediaListV3Empty_ViewBinding implements Unbinder {
    private MediaListV3Empty target;

    @UiThread
    public MediaListV3Empty_ViewBinding(MediaListV3Empty target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in that error.
        target.topTipsText = Utils.findRequiredViewAsType(source, R.id.media_item_empty_topTipText, "field 'topTipsText'", TextView.class);
        target.bottomTipsText = Utils.findRequiredViewAsType(source, R.id.media_item_empty_bottomTipText, "field 'bottomTipsText'", TextView.class);
        target.emptyImg = Utils.findRequiredViewAsType(source, R.id.media_item_empty_img, "field 'emptyImg'", SimpleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaListV3Empty target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topTipsText = null;
        target.bottomTipsText = null;
        target.emptyImg = null;
    }
}
