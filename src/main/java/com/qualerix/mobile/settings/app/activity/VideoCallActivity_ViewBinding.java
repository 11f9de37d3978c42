/*
 * Binds the views of a VideoCallActivity to its fields and releases them again. The constructor
 * looks up the title bar, the list, the empty layer and the add button by id under a root view,
 * and unbind sets those fields back to null so the activity no longer holds the views.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class VideoCallActivity_ViewBinding implements Unbinder {
    private VideoCallActivity target;

    @UiThread
    public VideoCallActivity_ViewBinding(VideoCallActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoCallActivity_ViewBinding(VideoCallActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_account_voice_titlebar, "field 'titleBar'", TitleBar.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.settings_account_voice_rv, "field 'rv'", RecyclerView.class);
        target.emptyLayer = Utils.findRequiredViewAsType(source, R.id.settings_voice_account_empty_layer, "field 'emptyLayer'", RelativeLayout.class);
        target.addVoice = Utils.findRequiredViewAsType(source, R.id.settings_account_voice_add_btn, "field 'addVoice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCallActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rv = null;
        target.emptyLayer = null;
        target.addVoice = null;
    }
}
