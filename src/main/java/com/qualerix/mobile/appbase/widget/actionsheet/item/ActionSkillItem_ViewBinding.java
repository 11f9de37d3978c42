/*
 * Binds ActionSkillItem's text and divider fields to a row's views and clears them on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.qualerix.mobile.appbase.widget.actionsheet.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.R;

public class ActionSkillItem_ViewBinding implements Unbinder {
    private ActionSkillItem target;

    @UiThread
    public ActionSkillItem_ViewBinding(ActionSkillItem target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view is not a TextView.
        target.mediaNameTxt = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_media_Txt, "field 'mediaNameTxt'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.common_action_sheet_media_divider, "field 'divider'");
    }

    @CallSuper
    @Override
    public void unbind() {
        ActionSkillItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With mediaNameTxt null, setChecked only records the flag.
        target.mediaNameTxt = null;
        target.divider = null;
    }
}
