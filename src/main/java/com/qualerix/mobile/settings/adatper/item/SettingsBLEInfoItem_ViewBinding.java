/*
 * Fills a SettingsBLEInfoItem's name and status fields from a row's root view by id, and each
 * lookup throws if its view is missing or is not a TextView. unbind clears both fields and may run
 * only once; a second call throws IllegalStateException.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.R;

public class SettingsBLEInfoItem_ViewBinding implements Unbinder {
    private SettingsBLEInfoItem target;

    @UiThread
    public SettingsBLEInfoItem_ViewBinding(SettingsBLEInfoItem target, View view) {
        this.target = target;
        target.detailNameTxt = Utils.findRequiredViewAsType(view, R.id.settings_soundbox_name_tv, "field 'detailNameTxt'", TextView.class);
        target.statusTxt = Utils.findRequiredViewAsType(view, R.id.settings_soundbox_status_tv, "field 'statusTxt'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SettingsBLEInfoItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before nulling the fields is what makes a repeated unbind reach the
        // exception above.
        this.target = null;

        target.detailNameTxt = null;
        target.statusTxt = null;
    }
}
