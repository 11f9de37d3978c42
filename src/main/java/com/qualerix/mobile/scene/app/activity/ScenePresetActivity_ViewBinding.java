/*
 * Connects ScenePresetActivity's title bar, list and bottom bar fields to their views by id, and
 * clears them again in unbind.
 */
package com.qualerix.mobile.scene.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class ScenePresetActivity_ViewBinding implements Unbinder {
  private ScenePresetActivity target;

  /**
   * Searches for the views starting from the activity window's decor view.
   */
  @UiThread
  public ScenePresetActivity_ViewBinding(ScenePresetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScenePresetActivity_ViewBinding(ScenePresetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id and casts the view to the given class; the quoted
    // field name goes into the error raised when a view is missing.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.scene_title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scene_preset_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mAddButton = Utils.findRequiredViewAsType(source, R.id.scene_preset_bottom_bar, "field 'mAddButton'", BottomBar.class);
  }

  /**
   * Nulls the target before the fields, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ScenePresetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mAddButton = null;
  }
}
