/*
 * Fills the five view fields of a SettingsSwitchItem from views found by id in the given root, and
 * clears them on unbind. parentView and coverView are taken as plain View. The others are cast to
 * TextView or SwitchCompat, and a missing id or wrong type stops the lookup with an error naming
 * the field. unbind nulls all five and forgets the item, so a second call throws.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.R;

public class SettingsSwitchItem_ViewBinding implements Unbinder {
    private SettingsSwitchItem target;

    @UiThread
    public SettingsSwitchItem_ViewBinding(SettingsSwitchItem target, View source) {
        this.target = target;

        // A plain View lookup with no type cast, matching the field's declared type View.
        target.parentView = Utils.findRequiredView(source, R.id.settings_device_switch_view, "field 'parentView'");
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.settings_device_switch_item_title, "field 'itemTitle'", TextView.class);
        target.itemDesc = Utils.findRequiredViewAsType(source, R.id.settings_device_switch_item_desc, "field 'itemDesc'", TextView.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.settings_control_switch, "field 'switchButton'", SwitchCompat.class);
        target.coverView = Utils.findRequiredView(source, R.id.settings_cover_view, "field 'coverView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsSwitchItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentView = null;
        target.itemTitle = null;
        target.itemDesc = null;
        target.switchButton = null;
        target.coverView = null;
    }
}
