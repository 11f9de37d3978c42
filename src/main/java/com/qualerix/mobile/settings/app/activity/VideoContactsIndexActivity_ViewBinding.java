/*
 * Binds the two views of a video contacts screen, a title bar and a recycler list, into fields of
 * the activity by resource ID, and clears those fields again on unbind. The binding keeps the
 * activity only until unbind, after which a second unbind call throws.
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

public class VideoContactsIndexActivity_ViewBinding implements Unbinder {
    private VideoContactsIndexActivity target;

    @UiThread
    public VideoContactsIndexActivity_ViewBinding(VideoContactsIndexActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoContactsIndexActivity_ViewBinding(VideoContactsIndexActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_contact_bar, "field 'titleBar'", TitleBar.class);
        target.detailRv = Utils.findRequiredViewAsType(source, R.id.settings_contact_rv, "field 'detailRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoContactsIndexActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind detectable, since the null
        // check then fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.detailRv = null;
    }
}
