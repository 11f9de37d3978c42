/*
 * Attaches a ScenePresetImageItem to its view: the constructor looks up the required image view by
 * id in the source view and stores it on the item, and unbind clears both the item reference and
 * that field.
 */
package com.qualerix.mobile.scene.app.adapter.item.preset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.scene.app.R;

public class ScenePresetImageItem_ViewBinding implements Unbinder {
  private ScenePresetImageItem target;

  @UiThread
  public ScenePresetImageItem_ViewBinding(ScenePresetImageItem target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.scene_preset_image, "field 'mImage'", SimpleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenePresetImageItem target = this.target;
    // Unbinding a second time throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
  }
}
