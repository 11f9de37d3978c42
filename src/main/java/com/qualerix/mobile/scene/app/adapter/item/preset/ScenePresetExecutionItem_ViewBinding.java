/*
 * Connects a ScenePresetExecutionItem to its row view. The constructor finds the required icon
 * image view and content TextView by id in the source view and assigns them to the item's fields.
 * unbind drops the item reference before nulling both fields.
 */
package com.qualerix.mobile.scene.app.adapter.item.preset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.scene.app.R;

public class ScenePresetExecutionItem_ViewBinding implements Unbinder {
  private ScenePresetExecutionItem target;

  @UiThread
  public ScenePresetExecutionItem_ViewBinding(ScenePresetExecutionItem target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.scene_preset_action_icon, "field 'mIcon'", SimpleImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.scene_preset_action_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenePresetExecutionItem target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mContent = null;
  }
}
