/*
 * Binds the title bar and the RecyclerView of WifiListActivity by id from a root view, and nulls
 * both again on unbind. The one-argument constructor takes the activity window's decor view as the
 * root, so the content view has to be set first.
 */
package com.qualerix.mobile.binder.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

/**
 * Controller: com.qualerix.mobile.binder.app.activity.WifiListActivity
 */
public class WifiListActivity_ViewBinding implements Unbinder {
    private WifiListActivity target;

    @UiThread
    public WifiListActivity_ViewBinding(WifiListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WifiListActivity_ViewBinding(WifiListActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws with the field name in the message, instead of
        // leaving titleBar or wifiRv null.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.binder_wifi_list_titleBar, "field 'titleBar'", TitleBar.class);
        target.wifiRv = Utils.findRequiredViewAsType(source, R.id.binder_wifi_list_rv, "field 'wifiRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiListActivity target = this.target;
        // Release is one-shot: target is cleared on the first call, so repeating unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.wifiRv = null;
    }
}
