/*
 * Binds the title bar of WifiQRHelpActivity by id from a root view and nulls it on unbind. The
 * one-argument constructor uses the window's decor view as the root, so the content view must be
 * set first.
 */
package com.qualerix.mobile.binder.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

/**
 * Controller: com.qualerix.mobile.binder.app.activity.WifiQRHelpActivity
 */
public class WifiQRHelpActivity_ViewBinding implements Unbinder {
    private WifiQRHelpActivity target;

    @UiThread
    public WifiQRHelpActivity_ViewBinding(WifiQRHelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WifiQRHelpActivity_ViewBinding(WifiQRHelpActivity target, View source) {
        this.target = target;

        // Throws with the field name in the message if the id is missing or the view is not a
        // TitleBar.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.binder_titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiQRHelpActivity target = this.target;
        // unbind works once; after the first call target is null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
    }
}
