/*
 * Fills in the section item's TextView field: the constructor finds the required view by id in the
 * source view and assigns it, and unbind nulls the item reference and the field.
 */
package com.qualerix.mobile.scene.app.adapter.item.preset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;

public class ScenePresetSectionItem_ViewBinding implements Unbinder {
  private ScenePresetSectionItem target;

  @UiThread
  public ScenePresetSectionItem_ViewBinding(ScenePresetSectionItem target, View source) {
    this.target = target;

    target.mDesc = Utils.findRequiredViewAsType(source, R.id.scene_preset_section, "field 'mDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenePresetSectionItem target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDesc = null;
  }
}
