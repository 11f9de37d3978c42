/*
 * Assigns the update activity's eight view fields by looking up each id under a root view, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view.
 * unbind nulls the stored target before clearing the fields and throws IllegalStateException when
 * called after the bindings are already cleared.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.CommonBottomBar;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class DeviceUpdateActivity_ViewBinding implements Unbinder {

    private DeviceUpdateActivity target;

    @UiThread
    public DeviceUpdateActivity_ViewBinding(DeviceUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceUpdateActivity_ViewBinding(DeviceUpdateActivity target, View source) {
        this.target = target;
        target.titleBar = Utils
                .findRequiredViewAsType(source, R.id.settings_system_update_info_titleBar, "field 'titleBar'",
                        TitleBar.class);
        target.deviceTypeTxt = Utils
                .findRequiredViewAsType(source, R.id.sys_info_device, "field 'deviceTypeTxt'", TextView.class);
        target.sysVersionTitleTxt = Utils
                .findRequiredViewAsType(source, R.id.sys_version_title, "field 'sysVersionTitleTxt'", TextView.class);
        target.sysVersionTxt = Utils
                .findRequiredViewAsType(source, R.id.sys_version, "field 'sysVersionTxt'", TextView.class);
        target.updateInfoLayer = Utils
                .findRequiredViewAsType(source, R.id.settings_system_update_info_layer, "field 'updateInfoLayer'",
                        LinearLayout.class);
        target.sysUpdateInfoTitleTxt = Utils
                .findRequiredViewAsType(source, R.id.sys_update_info_title, "field 'sysUpdateInfoTitleTxt'",
                        TextView.class);
        target.sysUpdateInfoTxt = Utils
                .findRequiredViewAsType(source, R.id.sys_update_info, "field 'sysUpdateInfoTxt'", TextView.class);
        target.updateBtn = Utils
                .findRequiredViewAsType(source, R.id.settings_system_update_btn, "field 'updateBtn'",
                        CommonBottomBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceUpdateActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields leaves the activity holding no references to its unbound views.
        target.titleBar = null;
        target.deviceTypeTxt = null;
        target.sysVersionTitleTxt = null;
        target.sysVersionTxt = null;
        target.updateInfoLayer = null;
        target.sysUpdateInfoTitleTxt = null;
        target.sysUpdateInfoTxt = null;
        target.updateBtn = null;
    }
}
