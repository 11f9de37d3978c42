/*
 * Binds the media name text and divider views of an ActionSwitchMediaItem from a source view, and
 * clears both fields on unbind; the constructor must run before unbind.
 */
package com.qualerix.mobile.appbase.widget.actionsheet.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.R;

public class ActionSwitchMediaItem_ViewBinding implements Unbinder {
    private ActionSwitchMediaItem target;

    @UiThread
    public ActionSwitchMediaItem_ViewBinding(ActionSwitchMediaItem target, View source) {
        this.target = target;

        // The quoted field name is used only in the error raised when the required id is not found
        // in the source hierarchy.
        target.mediaNameTxt = Utils.findRequiredViewAsType(source, R.id.common_action_sheet_media_Txt, "field 'mediaNameTxt'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.common_action_sheet_media_divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ActionSwitchMediaItem target = this.target;
        // Unbinding works only once: the first call nulls this.target, so any later call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mediaNameTxt = null;
        target.divider = null;
    }
}
