/*
 * Binds the Wi-Fi settings screen's widgets to fields of a WifiSettingsActivity and sends clicks
 * on four views to its handler methods. The constructor finds each view inside the given source
 * view and attaches a debouncing click listener to the four clickable ones. unbind clears the
 * activity's view fields and detaches those listeners. It may run only once after construction.
 */
package com.qualerix.mobile.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.TitleBar;

public class WifiSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private WifiSettingsActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; the refresh view has no
     * matching field on the activity.
     */
    private View passwordIconView;
    private View helpView;
    private View actionBtnView;
    private View refreshTxtView;

    @UiThread
    public WifiSettingsActivity_ViewBinding(final WifiSettingsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has another type, so a
        // layout missing a widget fails here rather than on first use.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.device_titleBar, "field 'titleBar'", TitleBar.class);
        target.wifiTips = Utils.findRequiredViewAsType(source, R.id.device_wifi_tips, "field 'wifiTips'", TextView.class);
        target.wifiSSIDEdit = Utils.findRequiredViewAsType(source, R.id.device_wifi_SSID_edit, "field 'wifiSSIDEdit'", TextInputEditText.class);
        target.wifiPasswordEdit = Utils.findRequiredViewAsType(source, R.id.device_wifi_password_edit, "field 'wifiPasswordEdit'", TextInputEditText.class);
        // The view is found once as a plain View and then cast for the field, so the same instance
        // gets the listener below.
        View iconView = Utils.findRequiredView(source, R.id.device_wifi_password_icon, "field 'wifiPasswordIcon' and method 'onWifiPasswordIconClick'");
        target.wifiPasswordIcon = Utils.castView(iconView, R.id.device_wifi_password_icon, "field 'wifiPasswordIcon'", IconTextView.class);
        this.passwordIconView = iconView;
        // The Butter Knife debouncing listener ignores clicks arriving before an earlier debounced
        // click has been re-enabled on the main thread, so a quick double tap reaches the handler
        // once.
        iconView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onWifiPasswordIconClick(view);
            }
        });
        View helpsView = Utils.findRequiredView(source, R.id.device_wifi_help, "field 'wifiHelp' and method 'onWifiHelpClicked'");
        target.wifiHelp = Utils.castView(helpsView, R.id.device_wifi_help, "field 'wifiHelp'", IconTextView.class);
        this.helpView = helpsView;
        helpsView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onWifiHelpClicked(view);
            }
        });
        View actionView = Utils.findRequiredView(source, R.id.device_wifi_action_btn, "field 'wifiActionBtn' and method 'onActionBtnClicked'");
        target.wifiActionBtn = Utils.castView(actionView, R.id.device_wifi_action_btn, "field 'wifiActionBtn'", Button.class);
        this.actionBtnView = actionView;
        actionView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onActionBtnClicked(view);
            }
        });
        // Only a click handler is bound here; the activity has no field for this view.
        View refreshView = Utils.findRequiredView(source, R.id.device_wifi_refresh_txt, "method 'onRefreshBtnClick'");
        this.refreshTxtView = refreshView;
        refreshView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onRefreshBtnClick(view);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading into a local lets the field be nulled first while the old activity's fields are
        // still cleared below.
        WifiSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.titleBar = null;
            target.wifiTips = null;
            target.wifiSSIDEdit = null;
            target.wifiPasswordEdit = null;
            target.wifiPasswordIcon = null;
            target.wifiHelp = null;
            target.wifiActionBtn = null;

            // Removing each listener drops the anonymous class's captured reference to the
            // activity before the view reference is cleared.
            this.passwordIconView.setOnClickListener(null);
            this.passwordIconView = null;
            this.helpView.setOnClickListener(null);
            this.helpView = null;
            this.actionBtnView.setOnClickListener(null);
            this.actionBtnView = null;
            this.refreshTxtView.setOnClickListener(null);
            this.refreshTxtView = null;
        }
    }
}
