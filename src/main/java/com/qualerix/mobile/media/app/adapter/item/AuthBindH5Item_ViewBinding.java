/*
 * Ties the item's web view to the inflated layout from construction until unbind; construction
 * must run on the UI thread once that layout exists.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.webview.ui.webkit.RKWebView;

/**
 * Fills the web view field of AuthBindH5Item from the inflated layout and nulls it on unbind.
 */
public class AuthBindH5Item_ViewBinding implements Unbinder {
  private AuthBindH5Item target;

  @UiThread
  public AuthBindH5Item_ViewBinding(AuthBindH5Item target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not an RKWebView, and names the
    // field in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.media_v3_item_auth_web_view, "field 'webView'", RKWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthBindH5Item target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
