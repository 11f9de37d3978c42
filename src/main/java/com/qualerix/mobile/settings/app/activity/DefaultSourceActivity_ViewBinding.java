/*
 * Binds rv and titleBar of a DefaultSourceActivity to their views, found in the window's decor
 * view unless a source view is passed. Both views are required, so a missing id or a view of
 * another type makes the constructor throw. unbind clears target before nulling both fields, so a
 * second call on the same binding throws IllegalStateException.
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

public class DefaultSourceActivity_ViewBinding implements Unbinder {

    private DefaultSourceActivity target;

    @UiThread
    public DefaultSourceActivity_ViewBinding(DefaultSourceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DefaultSourceActivity_ViewBinding(DefaultSourceActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.settings_default_source_rv, "field 'rv'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_default_source_titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DefaultSourceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.titleBar = null;
    }
}
