/*
 * Connects the six views of SettingsCommonItem to its package-private fields, and releases them
 * again. The constructor looks up each id in the source view, and findRequiredViewAsType throws
 * when an id is missing or has the wrong type. unbind nulls the fields and works only once per
 * binding.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.settings.R;

/**
 * The type Settings common item binding.
 */
public class SettingsCommonItem_ViewBinding implements Unbinder {
    private SettingsCommonItem target;

    /**
     * Instantiates a new Settings common item binding.
     *
     * @param target the target
     * @param source the source
     */
    @UiThread
    public SettingsCommonItem_ViewBinding(SettingsCommonItem target, View source) {
        this.target = target;

        target.itemRoot = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_root,
                "field 'itemRoot'", ViewGroup.class);
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_title,
                "field 'itemTitle'", TextView.class);
        target.itemDesc = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_desc,
                "field 'itemDesc'", TextView.class);
        target.iconTxt = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_icon, "field 'iconTxt'",
                IconTextView.class);
        target.itemContent = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_content,
                "field 'itemContent'", TextView.class);
        // splitLine only has its visibility changed, so it is looked up as a plain View with no
        // type check.
        target.splitLine = Utils.findRequiredView(source, R.id.settings_device_common_split_line, "field 'splitLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is cleared. A second unbind call
        // therefore finds null and throws instead of doing nothing.
        SettingsCommonItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // After this point, resetView or bindView on the item would throw NullPointerException
        // until it is bound again.
        target.itemRoot = null;
        target.itemTitle = null;
        target.itemDesc = null;
        target.iconTxt = null;
        target.itemContent = null;
        target.splitLine = null;
    }
}
