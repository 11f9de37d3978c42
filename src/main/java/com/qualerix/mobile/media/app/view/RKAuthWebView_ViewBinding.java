/*
 * Connects RKAuthWebView's webView field to the layout view with id media_v3_item_auth_h5, and
 * clears the field again on unbind.
 */
package com.qualerix.mobile.media.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.webview.ui.webkit.RKWebView;

public class RKAuthWebView_ViewBinding implements Unbinder {
  private RKAuthWebView target;

  @UiThread
  public RKAuthWebView_ViewBinding(RKAuthWebView target) {
    this(target, target);
  }

  @UiThread
  public RKAuthWebView_ViewBinding(RKAuthWebView target, View source) {
    this.target = target;

    // Looks under source and throws if the view is missing or is not an RKWebView, naming the
    // field in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.media_v3_item_auth_h5, "field 'webView'", RKWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RKAuthWebView target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
