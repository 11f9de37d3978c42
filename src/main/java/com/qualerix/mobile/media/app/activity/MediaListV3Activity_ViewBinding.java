/*
 * Binds the two annotated views of MediaListV3Activity by id and clears them on unbind. The
 * one-argument constructor looks the views up in the activity's decor view.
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

public class MediaListV3Activity_ViewBinding implements Unbinder {
  private MediaListV3Activity target;

  @UiThread
  public MediaListV3Activity_ViewBinding(MediaListV3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaListV3Activity_ViewBinding(MediaListV3Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or of another type, naming the field in
    // its message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.media_v3_list_titleBar, "field 'titleBar'", TitleBar.class);
    target.mediaRv = Utils.findRequiredViewAsType(source, R.id.media_v3_list_rv, "field 'mediaRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaListV3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw IllegalStateException.
    this.target = null;

    target.titleBar = null;
    target.mediaRv = null;
  }
}
