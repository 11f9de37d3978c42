/*
 * Binds DeviceIndexActivity's title bar and version label and attaches click listeners that
 * forward to its four click methods. A reference to each clicked view is kept so that unbind can
 * detach its listener and clear the activity's fields. unbind may run only once.
 */
package com.qualerix.mobile.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.TitleBar;

public class DeviceIndexActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value marks the binding as already released.
     */
    private DeviceIndexActivity target;

    /**
     * These views are held only so that unbind can remove the listeners set on them.
     */
    private View versionTxtView;
    private View addAlienView;
    private View addPebbleView;
    private View bottomBarView;

    @UiThread
    public DeviceIndexActivity_ViewBinding(final DeviceIndexActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when an id is missing from source, naming the field or method
        // in the message. A layout without any of these ids therefore fails at bind time.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.device_add_titleBar, "field 'titleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.device_appVersion_txt, "field 'appVersionTxt' and method 'onVersionTxtClick'");
        target.appVersionTxt = Utils.castView(view, R.id.device_appVersion_txt, "field 'appVersionTxt'", TextView.class);
        versionTxtView = view;
        // DebouncingOnClickListener drops a click that arrives before its re-enable step has run
        // on the main thread. Two clicks in that window add only one to the version tap count.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVersionTxtClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_add_alien_image, "method 'onAddAlienClick'");
        addAlienView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddAlienClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_add_pebble_image, "method 'onAddPebbleClick'");
        addPebbleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddPebbleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_add_bottomBar, "method 'onBottomBarClick'");
        bottomBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomBarClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceIndexActivity target = this.target;
        // A second call to unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views, and any later use of them in the activity fails
        // with a null.
        target.titleBar = null;
        target.appVersionTxt = null;

        versionTxtView.setOnClickListener(null);
        versionTxtView = null;
        addAlienView.setOnClickListener(null);
        addAlienView = null;
        addPebbleView.setOnClickListener(null);
        addPebbleView = null;
        bottomBarView.setOnClickListener(null);
        bottomBarView = null;
    }
}
