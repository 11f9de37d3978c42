/*
 * Sets ContactsListEmpty's button field from an inflated row and clears it again on unbind. Each
 * binding serves one target and can be unbound only once.
 */
package com.qualerix.mobile.settings.app.adatper.empty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class ContactsListEmpty_ViewBinding implements Unbinder {
    private ContactsListEmpty target;

    @UiThread
    public ContactsListEmpty_ViewBinding(ContactsListEmpty target, View source) {
        this.target = target;

        // Throws if the row has no btn_add_contacts or it is not a RelativeLayout; the quoted
        // field name appears in that error.
        target.view = Utils.findRequiredViewAsType(source, R.id.btn_add_contacts, "field 'view'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsListEmpty target = this.target;
        // A second unbind fails here because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
    }
}
