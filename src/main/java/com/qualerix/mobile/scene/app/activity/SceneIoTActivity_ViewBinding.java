/*
 * Connects SceneIoTActivity's title bar and list fields to their views by id, and clears them
 * again in unbind.
 */
package com.qualerix.mobile.scene.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class SceneIoTActivity_ViewBinding implements Unbinder {
  private SceneIoTActivity target;

  /**
   * Looks the views up starting from the activity window's decor view.
   */
  @UiThread
  public SceneIoTActivity_ViewBinding(SceneIoTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneIoTActivity_ViewBinding(SceneIoTActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class; the quoted
    // field name appears in the error raised when the view is missing.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.scene_title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scene_iot_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Drops the target and nulls the bound fields; a second call throws IllegalStateException
   * because the target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SceneIoTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
  }
}
