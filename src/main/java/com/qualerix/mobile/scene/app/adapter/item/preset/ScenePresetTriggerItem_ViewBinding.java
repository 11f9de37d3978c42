/*
 * Binds the trigger item's two views: the constructor looks up the required description TextView
 * and the AdaptiveLabelGroup by id in the source view and stores them on the item. unbind nulls
 * the item reference first and then both fields.
 */
package com.qualerix.mobile.scene.app.adapter.item.preset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;

import me.daemon.AdaptiveLabelGroup;

public class ScenePresetTriggerItem_ViewBinding implements Unbinder {
  private ScenePresetTriggerItem target;

  @UiThread
  public ScenePresetTriggerItem_ViewBinding(ScenePresetTriggerItem target, View source) {
    this.target = target;

    target.mDesc = Utils.findRequiredViewAsType(source, R.id.scene_preset_trigger_desc, "field 'mDesc'", TextView.class);
    target.mTriggers = Utils.findRequiredViewAsType(source, R.id.scene_preset_triggers, "field 'mTriggers'", AdaptiveLabelGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenePresetTriggerItem target = this.target;
    // A second unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDesc = null;
    target.mTriggers = null;
  }
}
