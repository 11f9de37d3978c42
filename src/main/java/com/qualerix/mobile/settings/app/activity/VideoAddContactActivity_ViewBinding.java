/*
 * Binds five views of the add-contact screen (title bar, nick and phone editors, suggestion title
 * and list) to the activity's fields, and clears them again. The one-argument constructor searches
 * the window's decor view, the other searches a given view; unbind() then sets every bound field
 * to null and may run only once.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;

public class VideoAddContactActivity_ViewBinding implements Unbinder {
    private VideoAddContactActivity target;

    @UiThread
    public VideoAddContactActivity_ViewBinding(VideoAddContactActivity target) {
        // The decor view covers the whole window, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoAddContactActivity_ViewBinding(VideoAddContactActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or its view is not of the given class; the quoted
        // field name is only used in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_contact_title, "field 'titleBar'", TitleBar.class);
        target.nickTextView = Utils.findRequiredViewAsType(source, R.id.settings_contact_nick_edit, "field 'nickTextView'", MultiEditText.class);
        target.bottomEdit = Utils.findRequiredViewAsType(source, R.id.settings_contact_phone_edit, "field 'bottomEdit'", MultiEditText.class);
        target.suggestTitle = Utils.findRequiredViewAsType(source, R.id.settings_contact_suggest_title, "field 'suggestTitle'", TextView.class);
        target.suggestRV = Utils.findRequiredViewAsType(source, R.id.settings_contact_suggest_rv, "field 'suggestRV'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoAddContactActivity target = this.target;
        // A second unbind() throws, since the first already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleBar = null;
        target.nickTextView = null;
        target.bottomEdit = null;
        target.suggestTitle = null;
        target.suggestRV = null;
    }
}
