/*
 * Looks up eleven views of a device page by id, assigns them to SettingsDevicePagerAdapter's
 * fields, and nulls them on unbind. offlineTipsIcon, batteryProgress, stateView and loadingView
 * are plain Views with no type check. The adapter calls ButterKnife.bind(this, view) for each
 * device page, so each new binding overwrites the same fields with that page's views.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.R;

/**
 * The type Settings device pager adapter binding.
 */
public class SettingsDevicePagerAdapter_ViewBinding implements Unbinder {
    private SettingsDevicePagerAdapter target;

    /**
     * Any missing id throws, so the source must be a layout that contains all eleven ids, such as
     * settings_device_view_page.
     */
    @UiThread
    public SettingsDevicePagerAdapter_ViewBinding(SettingsDevicePagerAdapter target, View source) {
        this.target = target;

        target.offlineTipsIcon = Utils.findRequiredView(source, R.id.settings_item_device_offline_tip,
                "field 'offlineTipsIcon'");
        target.deviceImage = Utils.findRequiredViewAsType(source, R.id.settings_item_device_image,
                "field 'deviceImage'", ImageView.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.settings_item_device_nickName, "field 'nickName'",
                TextView.class);
        target.batteryProgress = Utils.findRequiredView(source, R.id.settings_item_device_battery_progress,
                "field 'batteryProgress'");
        // The battery icon is a ProgressBar whose progress is set to the battery percent.
        target.batteryImage = Utils.findRequiredViewAsType(source, R.id.settings_item_device_battery_icon,
                "field 'batteryImage'", ProgressBar.class);
        target.batteryPercent =
                Utils.findRequiredViewAsType(source, R.id.settings_item_device_battery_percent, "field 'batteryPercent'",
                        TextView.class);
        target.deviceState = Utils.findRequiredViewAsType(source, R.id.settings_item_device_state, "field 'deviceState'",
                TextView.class);
        target.stateView = Utils.findRequiredView(source, R.id.settings_item_device_state_view, "field 'stateView'");
        target.queryStateButton =
                Utils.findRequiredViewAsType(source, R.id.settings_item_device_query_state, "field 'queryStateButton'",
                        TextView.class);
        target.loadingView =
                Utils.findRequiredView(source, R.id.settings_item_device_state_loading_view, "field 'loadingView'");
        target.categoryGridView =
                Utils.findRequiredViewAsType(source, R.id.categoryGridView, "field 'categoryGridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsDevicePagerAdapter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Every page's binding writes the same adapter fields. Unbinding any one of them therefore
        // nulls the fields for whichever page was bound last.
        this.target = null;

        target.offlineTipsIcon = null;
        target.deviceImage = null;
        target.nickName = null;
        target.batteryProgress = null;
        target.batteryImage = null;
        target.batteryPercent = null;
        target.deviceState = null;
        target.stateView = null;
        target.queryStateButton = null;
        target.loadingView = null;
        target.categoryGridView = null;
    }
}
