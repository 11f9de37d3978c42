/*
 * Binds the progress bar and device-name text of a BTItem's row view to its fields, and sets them
 * back to null on unbind. Both lookups throw if the id is missing or the view has another type.
 * unbind throws on a second call because the first sets the target to null.
 */
package com.qualerix.mobile.device.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class BTItem_ViewBinding implements Unbinder {

    private BTItem target;

    @UiThread
    public BTItem_ViewBinding(BTItem target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.device_item_progress, "field 'progressBar'", ProgressBar.class);
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.device_item_btName_txt, "field 'nameTxt'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BTItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.progressBar = null;
            target.nameTxt = null;
        }
    }
}
