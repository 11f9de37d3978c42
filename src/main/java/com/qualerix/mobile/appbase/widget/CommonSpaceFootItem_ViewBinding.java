/*
 * Looks up the spacer RelativeLayout in an item's view, stores it in CommonSpaceFootItem.mView,
 * and clears that field again on unbind.
 */
package com.qualerix.mobile.appbase.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.R;

public class CommonSpaceFootItem_ViewBinding implements Unbinder {
    private CommonSpaceFootItem target;

    @UiThread
    public CommonSpaceFootItem_ViewBinding(CommonSpaceFootItem target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming field 'mView', if the id is absent or the view is
        // not a RelativeLayout.
        target.mView = Utils.findRequiredViewAsType(source, R.id.settings_item_header_space, "field 'mView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonSpaceFootItem target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mView = null;
    }
}
