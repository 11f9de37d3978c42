/*
 * Finds the list and title bar views of MediaMoreActivity by id and assigns them to its fields,
 * using the activity's decor view unless a source view is passed. findRequiredViewAsType fails
 * with the field name when a view is missing or mistyped. unbind nulls target before the fields,
 * so it works only once and a second call throws IllegalStateException.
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

public class MediaMoreActivity_ViewBinding implements Unbinder {
  private MediaMoreActivity target;

  @UiThread
  public MediaMoreActivity_ViewBinding(MediaMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaMoreActivity_ViewBinding(MediaMoreActivity target, View source) {
    this.target = target;

    target.mediaListRv = Utils.findRequiredViewAsType(source, R.id.media_list_rv, "field 'mediaListRv'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.media_activity_index_titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaListRv = null;
    target.titleBar = null;
  }
}
