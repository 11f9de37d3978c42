/*
 * Fills SettingsIndexVersionFoot's version, service and privacy text fields from an inflated row
 * and clears all three on unbind. A binding handles one target and one unbind.
 */
package com.qualerix.mobile.settings.app.adatper.foot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class SettingsIndexVersionFoot_ViewBinding implements Unbinder {
    private SettingsIndexVersionFoot target;

    @UiThread
    public SettingsIndexVersionFoot_ViewBinding(SettingsIndexVersionFoot target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or not a TextView, so all three ids must stay in
        // settings_foot_index_verison.
        target.versionTxt = Utils.findRequiredViewAsType(source, R.id.settings_index_version, "field 'versionTxt'", TextView.class);
        target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
        target.tv_private = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tv_private'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsIndexVersionFoot target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated call fail the check above.
        this.target = null;

        target.versionTxt = null;
        target.tv_protocol = null;
        target.tv_private = null;
    }
}
