/*
 * Connects each annotated view field of the error-help activity to its view in a layout, and
 * clears those references again on unbind. The activity constructor looks views up in the window's
 * decor view; the two-argument constructor takes any root view. Binding happens once before
 * unbind, and unbind may run only once.
 */
package com.qualerix.mobile.binder.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class BinderConnectErrorHelpActivity_ViewBinding implements Unbinder {
    private BinderConnectErrorHelpActivity target;

    @UiThread
    public BinderConnectErrorHelpActivity_ViewBinding(BinderConnectErrorHelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BinderConnectErrorHelpActivity_ViewBinding(BinderConnectErrorHelpActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type. The quoted field name
        // is used in the error raised when the view is missing or of another type.
        target.deviceImg = Utils.findRequiredViewAsType(source, R.id.binder_wifi_connect_error_device_img, "field 'deviceImg'", SimpleImageView.class);
        target.stepRV = Utils.findRequiredViewAsType(source, R.id.binder_wifi_connect_error_progress_rv, "field 'stepRV'", RecyclerView.class);
        target.actionTxt = Utils.findRequiredViewAsType(source, R.id.binder_wifi_connect_error_bottom_btn, "field 'actionTxt'", TextView.class);
        target.errorTitle = Utils.findRequiredViewAsType(source, R.id.binder_wifi_connect_error_title, "field 'errorTitle'", TextView.class);
        target.errorSubtitle = Utils.findRequiredViewAsType(source, R.id.binder_wifi_connect_error_tips, "field 'errorSubtitle'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.binder_wifi_connect_error_bottom_pb, "field 'progressBar'", ProgressBar.class);
        target.bottomLayer = Utils.findRequiredViewAsType(source, R.id.binder_wifi_connect_error_bottom_layer, "field 'bottomLayer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BinderConnectErrorHelpActivity target = this.target;
        // A second unbind fails here because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the binding from holding views after unbind; any later use of
        // them in the activity would hit null.
        target.deviceImg = null;
        target.stepRV = null;
        target.actionTxt = null;
        target.errorTitle = null;
        target.errorSubtitle = null;
        target.progressBar = null;
        target.bottomLayer = null;
    }
}
