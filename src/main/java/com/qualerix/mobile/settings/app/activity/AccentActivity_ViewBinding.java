/*
 * Binds AccentActivity's annotated fields. It looks up the title bar and the custom accent
 * RecyclerView in the source view, failing if either is missing or of the wrong type, and loads
 * the system accent string array. The one-argument constructor uses the window's decor view as the
 * source. unbind clears the two view fields and leaves the array set.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class AccentActivity_ViewBinding implements Unbinder {
    private AccentActivity target;

    @UiThread
    public AccentActivity_ViewBinding(AccentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccentActivity_ViewBinding(AccentActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_accent_titleBar, "field 'titleBar'", TitleBar.class);
        target.customRv = Utils.findRequiredViewAsType(source, R.id.settings_accent_custom_rv, "field 'customRv'", RecyclerView.class);
        Context context = source.getContext();
        target.systemAccentArray = context.getResources().getStringArray(R.array.settings_accent_system);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccentActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.customRv = null;
    }
}
