/*
 * Looks up the voice account screen's title bar, recycler list, empty-state layer and add button
 * by resource ID and stores them in the activity's package-visible fields, then nulls them on
 * unbind so the activity no longer references the views. Each lookup fails if its view is absent
 * or has another type, so the layout must contain all four IDs.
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

public class VoiceAccountActivity_ViewBinding implements Unbinder {
    private VoiceAccountActivity target;

    @UiThread
    public VoiceAccountActivity_ViewBinding(VoiceAccountActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole activity
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceAccountActivity_ViewBinding(VoiceAccountActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_account_voice_titlebar, "field 'titleBar'", TitleBar.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.settings_account_voice_rv, "field 'rv'", RecyclerView.class);
        target.emptyLayer = Utils.findRequiredViewAsType(source, R.id.settings_voice_account_empty_layer, "field 'emptyLayer'", RelativeLayout.class);
        target.addVoice = Utils.findRequiredViewAsType(source, R.id.settings_account_voice_add_btn, "field 'addVoice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rv = null;
        target.emptyLayer = null;
        target.addVoice = null;
    }
}
