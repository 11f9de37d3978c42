/*
 * Looks up the title bar and the record list of VideoCallHistoryActivity by id under a root view
 * and stores them in its fields; unbind clears both fields and the stored activity.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class VideoCallHistoryActivity_ViewBinding implements Unbinder {
    private VideoCallHistoryActivity target;

    @UiThread
    public VideoCallHistoryActivity_ViewBinding(VideoCallHistoryActivity target) {
        // Uses the window's decor view as the default root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoCallHistoryActivity_ViewBinding(VideoCallHistoryActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_callhistory_bar, "field 'titleBar'", TitleBar.class);
        target.detailRv = Utils.findRequiredViewAsType(source, R.id.settings_callhistory_rv, "field 'detailRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCallHistoryActivity target = this.target;
        // Throws on a second unbind because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.detailRv = null;
    }
}
