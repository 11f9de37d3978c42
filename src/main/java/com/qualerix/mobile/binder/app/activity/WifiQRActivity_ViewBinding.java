/*
 * Binds the QR image field of WifiQRActivity and routes clicks on the help view to onQRHelpClick,
 * both looked up by id from a root view. unbind nulls the field and detaches the listener. The
 * one-argument constructor takes the window's decor view as the root.
 */
package com.qualerix.mobile.binder.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

/**
 * Controller: com.qualerix.mobile.binder.app.activity.WifiQRActivity
 */
public class WifiQRActivity_ViewBinding implements Unbinder {
    private WifiQRActivity target;
    /**
     * Held so that unbind can remove the click listener this binding installed on the help view.
     */
    private View qrHelpView;

    @UiThread
    public WifiQRActivity_ViewBinding(WifiQRActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WifiQRActivity_ViewBinding(final WifiQRActivity target, View source) {
        this.target = target;

        target.qrImageView = Utils.findRequiredViewAsType(source, R.id.binder_qr_image, "field 'qrImageView'", SimpleImageView.class);
        // The description names the handler method, so a missing id produces an error that points
        // at onQRHelpClick.
        qrHelpView = Utils.findRequiredView(source, R.id.binder_qr_help, "method 'onQRHelpClick'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap opens the help screen once.
        qrHelpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onQRHelpClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiQRActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrImageView = null;

        // The anonymous listener captures the activity, so it is removed before the view reference
        // is dropped.
        qrHelpView.setOnClickListener(null);
        qrHelpView = null;
    }
}
