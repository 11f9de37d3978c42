/*
 * Wires a ScenePresetDescItem to its inflated view: the constructor finds the required description
 * TextView by id in the source view and stores it on the item, and unbind clears it again.
 */
package com.qualerix.mobile.scene.app.adapter.item.preset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;

public class ScenePresetDescItem_ViewBinding implements Unbinder {
  private ScenePresetDescItem target;

  @UiThread
  public ScenePresetDescItem_ViewBinding(ScenePresetDescItem target, View source) {
    this.target = target;

    target.mDesc = Utils.findRequiredViewAsType(source, R.id.scene_preset_desc, "field 'mDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenePresetDescItem target = this.target;
    // A second unbind call throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDesc = null;
  }
}
