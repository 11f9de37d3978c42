/*
 * Binds SelectionActivity's title bar and list to their views, and clears them on unbind. The
 * one-argument constructor searches the activity window's decor view. A missing view throws an
 * exception naming the field, and a second unbind throws IllegalStateException.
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

public class SelectionActivity_ViewBinding implements Unbinder {
    private SelectionActivity target;

    @UiThread
    public SelectionActivity_ViewBinding(SelectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectionActivity_ViewBinding(SelectionActivity target, View source) {
        this.target = target;

        // Assigns the activity's fields directly, which works because the binder is in the same
        // package.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_selection_titleBar, "field 'titleBar'", TitleBar.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.settings_selection_rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rv = null;
    }
}
