/*
 * Looks up the error image by id in the inflated view and stores it in the item's searchErrorIv
 * field, which bindView needs to attach the click listener. unbind sets that field to null and may
 * run only once.
 */
package com.qualerix.mobile.media.adapter.error;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class MediaNetworkError_ViewBinding implements Unbinder {
    private MediaNetworkError target;

    @UiThread
    public MediaNetworkError_ViewBinding(MediaNetworkError target, View source) {
        this.target = target;

        // Throws if the layout has no ImageView with this id, naming the field in the message.
        target.searchErrorIv = Utils.findRequiredViewAsType(source, R.id.media_search_error_iv, "field 'searchErrorIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaNetworkError target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchErrorIv = null;
    }
}
