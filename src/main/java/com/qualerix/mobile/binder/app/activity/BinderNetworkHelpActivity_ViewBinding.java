/*
 * Binds the help screen's title, subtitle, tip list and image to BinderNetworkHelpActivity fields
 * by layout ID. It fails, naming the field, if a view is missing or of another type, and sets the
 * fields back to null on unbind.
 */
package com.qualerix.mobile.binder.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class BinderNetworkHelpActivity_ViewBinding implements Unbinder {
  private BinderNetworkHelpActivity target;

  @UiThread
  public BinderNetworkHelpActivity_ViewBinding(BinderNetworkHelpActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BinderNetworkHelpActivity_ViewBinding(BinderNetworkHelpActivity target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.binder_device_network_title, "field 'titleTxt'", TextView.class);
    target.subtitleTxt = Utils.findRequiredViewAsType(source, R.id.binder_device_network_tips, "field 'subtitleTxt'", TextView.class);
    target.tipRv = Utils.findRequiredViewAsType(source, R.id.binder_device_network_tip_rv, "field 'tipRv'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.binder_device_network_videoView, "field 'imageView'", SimpleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BinderNetworkHelpActivity target = this.target;
    // Calling unbind twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.subtitleTxt = null;
    target.tipRv = null;
    target.imageView = null;
  }
}
