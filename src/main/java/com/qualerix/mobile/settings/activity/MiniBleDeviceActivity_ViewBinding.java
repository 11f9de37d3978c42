/*
 * Binds MiniBleDeviceActivity's title bar field and a click handler on the action cell, and undoes
 * both in unbind.
 */
package com.qualerix.mobile.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.settings.R;

public class MiniBleDeviceActivity_ViewBinding implements Unbinder {
    private MiniBleDeviceActivity target;

    /**
     * Kept so that unbind can detach the click listener it set, after target has been cleared.
     */
    private View actionCellView;

    @UiThread
    public MiniBleDeviceActivity_ViewBinding(final MiniBleDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_soundbox_bar, "field 'titleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.settings_ble_action_cell, "method 'onClick'");
        actionCellView = view;
        // DebouncingOnClickListener drops a click that arrives right after a previous one, so a
        // fast double tap calls the activity's onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MiniBleDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;

        // Removing the listener releases the reference the anonymous listener holds to the
        // activity through the captured target.
        actionCellView.setOnClickListener(null);
        actionCellView = null;
    }
}
