/*
 * Wires the home activity's title bar, list and web view fields to views in the layout and clears
 * them on unbind. Without an explicit root, the lookup searches the window's decor view. Each id
 * is required, so a missing or wrongly typed view throws during construction. unbind may run only
 * once: it nulls the stored activity before the three fields, and a repeat call throws
 * IllegalStateException.
 */
package com.qualerix.mobile.media.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.view.RKAuthWebView;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class MediaHomeV3Activity_ViewBinding implements Unbinder {
  private MediaHomeV3Activity target;

  @UiThread
  public MediaHomeV3Activity_ViewBinding(MediaHomeV3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaHomeV3Activity_ViewBinding(MediaHomeV3Activity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.media_v3_home_titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.media_v3_home_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", RKAuthWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaHomeV3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.webview = null;
  }
}
