/*
 * Looks up MediaHistoryV3Activity's title bar and RecyclerView in a root view, stores them in its
 * fields, and clears them again on unbind.
 */
package com.qualerix.mobile.media.v3.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.media.R;

public class MediaHistoryV3Activity_ViewBinding implements Unbinder {
    private MediaHistoryV3Activity target;

    @UiThread
    public MediaHistoryV3Activity_ViewBinding(MediaHistoryV3Activity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if either id is missing or has another view type, so a
        // layout without these views fails at bind time.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.media_v3_history_titleBar, "field 'titleBar'", TitleBar.class);
        target.mediaRv = Utils.findRequiredViewAsType(source, R.id.media_v3_history_rv, "field 'mediaRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaHistoryV3Activity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.mediaRv = null;
    }
}
