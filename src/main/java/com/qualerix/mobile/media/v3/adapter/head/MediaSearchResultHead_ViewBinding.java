/*
 * Connects a MediaSearchResultHead to its inflated view. The constructor finds the header text
 * view by id and stores it on the head, and unbind clears that field and the stored target.
 * Calling unbind a second time throws IllegalStateException, because the target was already
 * cleared.
 */
package com.qualerix.mobile.media.v3.adapter.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.R;

public class MediaSearchResultHead_ViewBinding implements Unbinder {
    private MediaSearchResultHead target;

    @UiThread
    public MediaSearchResultHead_ViewBinding(MediaSearchResultHead target, View source) {
        this.target = target;

        target.searchHeaderTxt = Utils.findRequiredViewAsType(source, R.id.media_music_search_header_tv, "field 'searchHeaderTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaSearchResultHead target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchHeaderTxt = null;
    }
}
