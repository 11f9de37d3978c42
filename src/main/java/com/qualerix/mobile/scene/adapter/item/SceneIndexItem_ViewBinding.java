/*
 * Binds SceneIndexItem's image and name views from the grid cell and nulls them on unbind. Each
 * lookup fails if the id is missing or the type differs.
 */
package com.qualerix.mobile.scene.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.scene.R;

public class SceneIndexItem_ViewBinding implements Unbinder {
  private SceneIndexItem target;

  @UiThread
  public SceneIndexItem_ViewBinding(SceneIndexItem target, View source) {
    this.target = target;

    // Uses the same ids as CmdTypeItem's binding, matching the shared scene_item_scene layout.
    target.sceneImage = Utils.findRequiredViewAsType(source, R.id.scene_item_image, "field 'sceneImage'", SimpleImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.scene_item_name_txt, "field 'nameTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneIndexItem target = this.target;
    // Once target is cleared, any later unbind throws, so it runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sceneImage = null;
    target.nameTxt = null;
  }
}
