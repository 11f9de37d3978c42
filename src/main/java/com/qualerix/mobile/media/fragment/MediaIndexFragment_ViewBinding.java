/*
 * Binds MediaIndexFragment's fields in the ButterKnife manner. The constructor looks up the list
 * and the play bar in the inflated view and loads the toast string array, and unbind clears the
 * two view fields again.
 */
package com.qualerix.mobile.media.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.MediaPlayBar;
import com.qualerix.mobile.media.R;

public class MediaIndexFragment_ViewBinding implements Unbinder {
    private MediaIndexFragment target;

    @UiThread
    public MediaIndexFragment_ViewBinding(MediaIndexFragment target, View source) {
        this.target = target;

        // A required lookup fails with a message naming the field if the id is missing or has a
        // different view type.
        target.mediaListRv = Utils.findRequiredViewAsType(source, R.id.media_list_rv, "field 'mediaListRv'", RecyclerView.class);
        target.playBar = Utils.findRequiredViewAsType(source, R.id.media_fragment_playBar, "field 'playBar'", MediaPlayBar.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        target.shieldToastArray = res.getStringArray(R.array.media_shield_dialog_toast);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaIndexFragment target = this.target;
        // Clearing target here makes a second unbind call throw instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the views are cleared; shieldToastArray keeps its strings.
        target.mediaListRv = null;
        target.playBar = null;
    }
}
