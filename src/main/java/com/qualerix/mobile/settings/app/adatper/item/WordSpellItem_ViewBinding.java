/*
 * Finds the title text view and the nested RecyclerView of a WordSpellItem under a source view and
 * assigns them to its fields. unbind clears both fields and may be called only once.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class WordSpellItem_ViewBinding implements Unbinder {

    private WordSpellItem target;

    @UiThread
    public WordSpellItem_ViewBinding(WordSpellItem target, View source) {
        this.target = target;

        // Both ids must exist in the layout with these view types; otherwise the lookup fails and
        // its message names the quoted field.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.settings_vtword_title, "field 'titleText'", TextView.class);
        target.valueView = Utils.findRequiredViewAsType(source, R.id.settings_vtword_multi_value, "field 'valueView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WordSpellItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.valueView = null;
    }
}
