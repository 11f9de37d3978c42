/*
 * Fills the name text and choose icon fields of a SettingsSelectionItem from views found by id in
 * the given root, and clears them on unbind. Each lookup fails if the id is missing or the view
 * has another type, so the layout must hold both views. unbind drops the item reference, so only
 * the first call succeeds.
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

public class SettingsSelectionItem_ViewBinding implements Unbinder {

    private SettingsSelectionItem target;

    @UiThread
    public SettingsSelectionItem_ViewBinding(SettingsSelectionItem target, View source) {
        this.target = target;
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.settings_item_selection_nameTxt, "field 'nameTxt'", TextView.class);
        target.chooseIcon = Utils.findRequiredViewAsType(source, R.id.settings_item_selection_chooseIcon, "field 'chooseIcon'", IconTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsSelectionItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTxt = null;
        target.chooseIcon = null;
    }

}
