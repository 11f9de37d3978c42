/*
 * Binds TrackListNewActivity's titleBar and mediaRv fields to views under the given root and
 * clears them on unbind. A missing or mistyped view makes the constructor throw, and a second
 * unbind throws IllegalStateException.
 */
package com.qualerix.mobile.media.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.TitleBar;

public class TrackListNewActivity_ViewBinding implements Unbinder {
  private TrackListNewActivity target;

  @UiThread
  public TrackListNewActivity_ViewBinding(TrackListNewActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.media_titleBar, "field 'titleBar'", TitleBar.class);
    target.mediaRv = Utils.findRequiredViewAsType(source, R.id.media_main_rv, "field 'mediaRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackListNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mediaRv = null;
  }
}
