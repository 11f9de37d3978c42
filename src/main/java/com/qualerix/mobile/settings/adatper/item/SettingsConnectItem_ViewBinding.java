/*
 * Assigns the three views that SettingsConnectItem uses, looking each id up in the source view,
 * and nulls them on unbind. It uses the same ids as the common item's binding, because both items
 * inflate settings_item_common.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.settings.R;

/**
 * The type Settings connect item binding.
 */
public class SettingsConnectItem_ViewBinding implements Unbinder {
    private SettingsConnectItem target;

    /**
     * Instantiates a new Settings connect item binding.
     *
     * @param target the target
     * @param source the source
     */
    @UiThread
    public SettingsConnectItem_ViewBinding(SettingsConnectItem target, View source) {
        this.target = target;

        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_title,
                "field 'itemTitle'", TextView.class);
        target.itemContent = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_content,
                "field 'itemContent'", TextView.class);
        // This is the same icon id that the common item binds as iconTxt.
        target.accessoryTxt = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_icon, "field 'accessoryTxt'",
                IconTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsConnectItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes a repeated unbind hit the null check and throw.
        this.target = null;

        target.itemTitle = null;
        target.itemContent = null;
        target.accessoryTxt = null;
    }
}
