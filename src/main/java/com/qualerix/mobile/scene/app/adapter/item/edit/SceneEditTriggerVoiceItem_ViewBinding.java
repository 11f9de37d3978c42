/*
 * Wires the three views of a SceneEditTriggerVoiceItem (icon, content text, operate icon) from an
 * inflated row into its fields, and clears them again on unbind. Each lookup is by resource id
 * with a type check, and ButterKnife throws at construction if a view is missing or of the wrong
 * class.
 */
package com.qualerix.mobile.scene.app.adapter.item.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SceneEditTriggerVoiceItem_ViewBinding implements Unbinder {
  private SceneEditTriggerVoiceItem target;

  @UiThread
  public SceneEditTriggerVoiceItem_ViewBinding(SceneEditTriggerVoiceItem target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.scene_edit_trigger_icon, "field 'mIcon'", SimpleImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.scene_edit_trigger_content, "field 'mContent'", TextView.class);
    target.mOperateView = Utils.findRequiredViewAsType(source, R.id.scene_edit_trigger_operate, "field 'mOperateView'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneEditTriggerVoiceItem target = this.target;
    // The stored target is nulled right after this check, so a second unbind fails here instead of
    // silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mContent = null;
    target.mOperateView = null;
  }
}
