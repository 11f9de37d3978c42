/*
 * Connects a MediaNetworkError to its inflated view. The constructor looks up the error image by
 * id and stores it in the item's field, and unbind clears that field and its own target reference.
 * unbind may run only once, because a second call finds the target already null and throws.
 */
package com.qualerix.mobile.media.v3.adapter.error;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.R;

public class MediaNetworkError_ViewBinding implements Unbinder {
    private MediaNetworkError target;

    @UiThread
    public MediaNetworkError_ViewBinding(MediaNetworkError target, View source) {
        this.target = target;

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
