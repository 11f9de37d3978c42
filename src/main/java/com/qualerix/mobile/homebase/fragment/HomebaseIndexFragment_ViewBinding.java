/*
 * Finds the fragment's web view by its layout id when binding, and clears that field on unbind.
 */
package com.qualerix.mobile.homebase.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.webview.webkit_0.RKWebViewV0;

public class HomebaseIndexFragment_ViewBinding implements Unbinder {
  private HomebaseIndexFragment target;

  @UiThread
  public HomebaseIndexFragment_ViewBinding(HomebaseIndexFragment target, View source) {
    this.target = target;

    // Looks up the index web view id under source and casts it to RKWebViewV0, failing with an
    // exception if it is absent.
    target.webview = Utils.findRequiredViewAsType(source, R.id.homebase_fragment_index_webView, "field 'webview'", RKWebViewV0.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomebaseIndexFragment target = this.target;
    // Clearing target before the field makes a second unbind call throw instead of clearing it
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
