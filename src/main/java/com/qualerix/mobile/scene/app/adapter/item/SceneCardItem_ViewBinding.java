/*
 * Binds SceneCardItem's icon, name and trigger-text fields to their views in an inflated card, and
 * sets them all back to null on unbind.
 */
package com.qualerix.mobile.scene.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.scene.app.R;

public class SceneCardItem_ViewBinding implements Unbinder {
  private SceneCardItem target;

  @UiThread
  public SceneCardItem_ViewBinding(SceneCardItem target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has another type, and names the field in the
    // message.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.scene_home_card_icon, "field 'mIcon'", SimpleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.scene_home_card_name, "field 'mName'", TextView.class);
    target.mTrigger = Utils.findRequiredViewAsType(source, R.id.scene_home_card_trigger, "field 'mTrigger'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneCardItem target = this.target;
    // unbind works once only. target is cleared next, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references means the item no longer holds on to the row's views after
    // unbinding.
    target.mIcon = null;
    target.mName = null;
    target.mTrigger = null;
  }
}
