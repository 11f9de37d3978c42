/*
 * Connects the history activity's title bar and list fields to their views and clears them again.
 * The lookup searches the window's decor view unless another root is passed, and each id must be
 * present with the expected type. unbind works once: it drops the stored activity, nulls both
 * fields, and throws IllegalStateException if called again.
 */
package com.qualerix.mobile.media.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class MediaHistoryV3Activity_ViewBinding implements Unbinder {
  private MediaHistoryV3Activity target;

  @UiThread
  public MediaHistoryV3Activity_ViewBinding(MediaHistoryV3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaHistoryV3Activity_ViewBinding(MediaHistoryV3Activity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.media_v3_history_titleBar, "field 'titleBar'", TitleBar.class);
    target.mediaRv = Utils.findRequiredViewAsType(source, R.id.media_v3_history_rv, "field 'mediaRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaHistoryV3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mediaRv = null;
  }
}
