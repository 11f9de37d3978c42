/*
 * Binds connectRv of a ConnectUsActivity to the RecyclerView found in the window's decor view, or
 * in a given source view, and clears it again on unbind. unbind can run only once per binding
 * object.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class ConnectUsActivity_ViewBinding implements Unbinder {

    private ConnectUsActivity target;

    @UiThread
    public ConnectUsActivity_ViewBinding(ConnectUsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectUsActivity_ViewBinding(ConnectUsActivity target, View source) {
        this.target = target;

        // The view is required: a missing id or a view of another type makes this constructor
        // throw.
        target.connectRv = Utils.findRequiredViewAsType(source, R.id.settings_connect_rv, "field 'connectRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectUsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field makes a second unbind throw instead of silently doing
        // nothing.
        this.target = null;

        target.connectRv = null;
    }
}
