/*
 * Binds a WordSelectItem's three view fields to views found by id under a source view, and sets
 * them back to null on unbind. The constructor must run before the item uses these fields.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class WordSelectItem_ViewBinding implements Unbinder {

    private WordSelectItem target;

    @UiThread
    public WordSelectItem_ViewBinding(WordSelectItem target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from source or the view has another type, so the
        // layout must contain all three ids.
        target.parentVG = Utils.findRequiredViewAsType(source, R.id.settings_item_spell, "field 'parentVG'", ViewGroup.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.settings_item_spell_icon, "field 'statusView'", IconTextView.class);
        target.valueView = Utils.findRequiredViewAsType(source, R.id.settings_item_spell_value, "field 'valueView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WordSelectItem target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentVG = null;
        target.statusView = null;
        target.valueView = null;
    }
}
