/*
 * Connects the view fields of a SettingsLngItem to views found by id inside a given root view, and
 * clears them again. The constructor fills a click layer, two text views and a status icon. unbind
 * then nulls those fields and drops its own reference to the item, so it can succeed only once per
 * binding.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.settings.R;

public class SettingsLngItem_ViewBinding implements Unbinder {
    private SettingsLngItem target;

    @UiThread
    public SettingsLngItem_ViewBinding(SettingsLngItem target, View source) {
        this.target = target;

        target.clickLayer = Utils.findRequiredViewAsType(source, R.id.settings_lng_clickLayer, "field 'clickLayer'", RelativeLayout.class);
        target.lngTypeTxt = Utils.findRequiredViewAsType(source, R.id.settings_lng_typeTv, "field 'lngTypeTxt'", TextView.class);
        target.lngTipsTxt = Utils.findRequiredViewAsType(source, R.id.settings_lng_tipsTv, "field 'lngTipsTxt'", TextView.class);
        target.statusIcon = Utils.findRequiredViewAsType(source, R.id.settings_lng_statusItv, "field 'statusIcon'", IconTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsLngItem target = this.target;
        // A second unbind finds target already null and throws here instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clickLayer = null;
        target.lngTypeTxt = null;
        target.lngTipsTxt = null;
        target.statusIcon = null;
    }
}
