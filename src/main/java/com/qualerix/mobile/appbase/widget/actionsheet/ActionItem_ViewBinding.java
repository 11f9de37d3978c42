/*
 * Fills ActionItem's check mark, name and divider fields from an inflated row by id. A view that
 * is missing or of the wrong type makes the lookup throw, and the description string names the
 * field in that error. unbind clears the fields again.
 */
package com.qualerix.mobile.appbase.widget.actionsheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.IconTextView;

public class ActionItem_ViewBinding implements Unbinder {
    private ActionItem target;

    @UiThread
    public ActionItem_ViewBinding(ActionItem target, View source) {
        this.target = target;

        target.checkmarkIcon = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_checkmark, "field 'checkmarkIcon'", IconTextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_name_Tv, "field 'nameTv'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.common_action_sheet_divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ActionItem target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkmarkIcon = null;
        target.nameTv = null;
        target.divider = null;
    }
}
