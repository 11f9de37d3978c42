/*
 * Assigns the fragment's web view and title bar fields from views found by ID in its inflated
 * layout, and sets them back to null on unbind.
 */
package com.qualerix.mobile.iot.frgament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.webview.ui.webkit.RKWebView;

public class IoTIndexFragment_ViewBinding implements Unbinder {
  private IoTIndexFragment target;

  @UiThread
  public IoTIndexFragment_ViewBinding(IoTIndexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view has another type, so both
    // fields are set once binding succeeds.
    target.webview = Utils.findRequiredViewAsType(source, R.id.homebase_fragment_index_webView, "field 'webview'", RKWebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.homebase_fragment_index_titlebar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IoTIndexFragment target = this.target;
    // A second unbind throws, because target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.titleBar = null;
  }
}
