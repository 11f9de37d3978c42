/*
 * Finds tv_empty_content in a VideoCallHistoryEmpty row and nulls it on unbind. Each instance
 * binds one target and can be unbound once.
 */
package com.qualerix.mobile.settings.app.adatper.empty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class VideoCallHistoryEmpty_ViewBinding implements Unbinder {
    private VideoCallHistoryEmpty target;

    @UiThread
    public VideoCallHistoryEmpty_ViewBinding(VideoCallHistoryEmpty target, View source) {
        this.target = target;

        // Throws when the id is missing or is not a TextView; the quoted field name goes into that
        // message.
        target.tv_empty_content = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tv_empty_content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCallHistoryEmpty target = this.target;
        // Fails on a second unbind, since the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_empty_content = null;
    }
}
