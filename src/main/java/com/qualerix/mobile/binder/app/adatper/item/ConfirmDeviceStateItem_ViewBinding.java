/*
 * Binds the prompt text and check icon of a ConfirmDeviceStateItem row by id and nulls them on
 * unbind. After unbind, the item's state methods have no views to work on.
 */
package com.qualerix.mobile.binder.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class ConfirmDeviceStateItem_ViewBinding implements Unbinder {
    private ConfirmDeviceStateItem target;

    @UiThread
    public ConfirmDeviceStateItem_ViewBinding(ConfirmDeviceStateItem target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the type differs. The icon must be an
        // IconTextView.
        target.promptTxt = Utils.findRequiredViewAsType(source, R.id.binder_item_confirm_prompt_txt, "field 'promptTxt'", TextView.class);
        target.checkIcon = Utils.findRequiredViewAsType(source, R.id.binder_item_confirm_check_icon, "field 'checkIcon'", IconTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmDeviceStateItem target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.promptTxt = null;
        target.checkIcon = null;
    }
}
