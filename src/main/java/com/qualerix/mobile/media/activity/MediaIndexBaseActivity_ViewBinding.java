/*
 * Butter Knife view binding for MediaIndexBaseActivity. The constructor looks up the title bar,
 * list and tips text by id in the given root view and writes them into the activity's
 * package-private fields; unbind sets those fields back to null.
 */
package com.qualerix.mobile.media.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.TitleBar;

public class MediaIndexBaseActivity_ViewBinding implements Unbinder {

    private MediaIndexBaseActivity target;

    @UiThread
    public MediaIndexBaseActivity_ViewBinding(MediaIndexBaseActivity target, View view) {
        this.target = target;
        // findRequiredViewAsType fails when the view is missing or has another type, and names the
        // field in the error.
        target.titleBar = Utils.findRequiredViewAsType(view, R.id.media_titleBar, "field 'titleBar'", TitleBar.class);
        target.mediaRv = Utils.findRequiredViewAsType(view, R.id.media_main_rv, "field 'mediaRv'", RecyclerView.class);
        target.devicePlayTipsTxt = Utils.findRequiredViewAsType(view, R.id.media_deviceInfo_txt, "field 'devicePlayTipsTxt'", IconTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaIndexBaseActivity target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.mediaRv = null;
        target.devicePlayTipsTxt = null;
    }
}
