/*
 * Connects WifiQRActivity's annotated members to views inside the given source view. The
 * constructor assigns the QR image view to the activity field and routes the help view's clicks to
 * onQRHelpClick through a debouncing listener. It also keeps the help view so that unbind can
 * detach it. unbind clears these references and can run only once.
 */
package com.qualerix.mobile.binder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.binder.R;

public class WifiQRActivity_ViewBinding implements Unbinder {
  private WifiQRActivity target;

  private View qrHelpView;

  @UiThread
  public WifiQRActivity_ViewBinding(final WifiQRActivity target, View source) {
    this.target = target;

    View view;
    target.qrImageView = Utils.findRequiredViewAsType(source, R.id.binder_qr_image, "field 'qrImageView'", SimpleImageView.class);
    view = Utils.findRequiredView(source, R.id.binder_qr_help, "method 'onQRHelpClick'");
    qrHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A null target means unbind already ran, so a second call throws instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrImageView = null;

    qrHelpView.setOnClickListener(null);
    qrHelpView = null;
  }
}
