/*
 * Connects MediaSearchResultFragment's RecyclerView field to the layout: the constructor looks up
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

public class MediaSearchResultFragment_ViewBinding implements Unbinder {
    private MediaSearchResultFragment target;

    @UiThread
    public MediaSearchResultFragment_ViewBinding(MediaSearchResultFragment target, View source) {
        this.target = target;

        target.resultRv = Utils.findRequiredViewAsType(source, R.id.media_v3_fragment_search_result_rv, "field 'resultRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaSearchResultFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resultRv = null;
    }
}
