/*
 * Finds WifiListEmpty's tip TextView by id in an inflated row and assigns it to the item's field.
 * unbind releases it again.
 */
package com.qualerix.mobile.binder.app.adatper.empty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;

public class WifiListEmpty_ViewBinding implements Unbinder {
    private WifiListEmpty target;

    @UiThread
    public WifiListEmpty_ViewBinding(WifiListEmpty target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a TextView. The quoted field name is used
        // in that error message.
        target.textView = Utils.findRequiredViewAsType(source, R.id.device_dialog_wifi_list_empty_tips, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiListEmpty target = this.target;
        // A second unbind throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
