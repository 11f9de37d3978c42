/*
 * Finds the add button of a VideoContactsListEmpty row and nulls it on unbind. Each binding has
 * one target and one unbind.
 */
package com.qualerix.mobile.settings.app.adatper.empty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class VideoContactsListEmpty_ViewBinding implements Unbinder {
    private VideoContactsListEmpty target;

    @UiThread
    public VideoContactsListEmpty_ViewBinding(VideoContactsListEmpty target, View source) {
        this.target = target;

        // Throws if btn_add_contacts is absent or not a RelativeLayout, naming the field in its
        // message.
        target.view = Utils.findRequiredViewAsType(source, R.id.btn_add_contacts, "field 'view'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoContactsListEmpty target = this.target;
        // A repeated unbind fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
    }
}
