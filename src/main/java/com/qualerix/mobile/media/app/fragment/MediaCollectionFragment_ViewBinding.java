/*
 * Connects MediaCollectionFragment's RecyclerView field to the layout: the constructor looks up
 * the required view by id and casts it to RecyclerView, and unbind drops the fragment reference
 * and sets the field back to null.
 */
package com.qualerix.mobile.media.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.app.R;

public class MediaCollectionFragment_ViewBinding implements Unbinder {
    private MediaCollectionFragment target;

    @UiThread
    public MediaCollectionFragment_ViewBinding(MediaCollectionFragment target, View source) {
        this.target = target;

        target.mediaRv = Utils.findRequiredViewAsType(source, R.id.media_v3_fragment_collection_rv, "field 'mediaRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaCollectionFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mediaRv = null;
    }
}
