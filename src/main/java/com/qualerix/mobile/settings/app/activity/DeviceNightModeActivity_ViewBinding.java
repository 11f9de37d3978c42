/*
 * Assigns the night-mode activity's seven view fields by looking up each id under a root view, and
 * clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType with the
 * field name as a description.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class DeviceNightModeActivity_ViewBinding implements Unbinder {

    private DeviceNightModeActivity target;

    @UiThread
    public DeviceNightModeActivity_ViewBinding(DeviceNightModeActivity target) {
        // With no root view given, the window's decor view is used, so lookups search the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceNightModeActivity_ViewBinding(DeviceNightModeActivity target, View source) {
        this.target = target;
        target.titleBar = Utils
                .findRequiredViewAsType(source, R.id.settings_night_mode_titleBar, "field 'titleBar'", TitleBar.class);
        target.nightModeSwitch = Utils
                .findRequiredViewAsType(source, R.id.settings_night_mode_control_switch, "field 'nightModeSwitch'",
                        SwitchCompat.class);
        target.timeChooseLayer = Utils
                .findRequiredViewAsType(source, R.id.settings_night_mode_time_choose_layer, "field 'timeChooseLayer'",
                        RelativeLayout.class);
        target.timeStartLayer = Utils
                .findRequiredViewAsType(source, R.id.settings_night_mode_time_start_layer, "field 'timeStartLayer'",
                        RelativeLayout.class);
        target.timeEndLayer = Utils
                .findRequiredViewAsType(source, R.id.settings_night_mode_time_end_layer, "field 'timeEndLayer'",
                        RelativeLayout.class);
        target.startTimeTxt = Utils
                .findRequiredViewAsType(source, R.id.settings_night_mode_start_time, "field 'startTimeTxt'",
                        TextView.class);
        target.endTimeTxt = Utils
                .findRequiredViewAsType(source, R.id.settings_night_mode_end_time, "field 'endTimeTxt'",
                        TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceNightModeActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to its views once they are unbound.
        target.titleBar = null;
        target.nightModeSwitch = null;
        target.timeChooseLayer = null;
        target.timeStartLayer = null;
        target.timeEndLayer = null;
        target.startTimeTxt = null;
        target.endTimeTxt = null;
    }
}
