/*
 * Binds titleBar and detailRv of a ContactsIndexActivity to their views, found in the window's
 * decor view unless a source view is passed, and nulls both fields on unbind. Both views are
 * required, so a missing id or a view of the wrong type makes the constructor throw. unbind clears
 * target first, so calling it a second time on the same binding throws IllegalStateException.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class ContactsIndexActivity_ViewBinding implements Unbinder {

    private ContactsIndexActivity target;

    @UiThread
    public ContactsIndexActivity_ViewBinding(ContactsIndexActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactsIndexActivity_ViewBinding(ContactsIndexActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_contact_bar, "field 'titleBar'", TitleBar.class);
        target.detailRv = Utils.findRequiredViewAsType(source, R.id.settings_contact_rv, "field 'detailRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsIndexActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.detailRv = null;
    }
}
