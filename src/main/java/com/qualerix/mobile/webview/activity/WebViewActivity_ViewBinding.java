/*
 * Binds the three view fields of WebViewActivity from a source view and clears them again. The
 * constructor resolves each id with findRequiredViewAsType, which fails when a view is missing or
 * has another type. unbind nulls the fields and drops the target.
 */
package com.qualerix.mobile.webview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.webview.R;
import com.qualerix.mobile.webview.webkitv0.RKWebViewV0;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.webView_titleBar, "field 'titleBar'", TitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView_wv, "field 'webView'", RKWebViewV0.class);
    target.loadingLayer = Utils.findRequiredViewAsType(source, R.id.webView_loading_layer, "field 'loadingLayer'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.webView = null;
    target.loadingLayer = null;
  }
}
