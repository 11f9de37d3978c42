/*
 * Binds SceneCommonFootView's addIcon field to the scene_foot_add_icon view of an inflated footer,
 * and sets it back to null on unbind.
 */
package com.qualerix.mobile.scene.app.adapter.foot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SceneCommonFootView_ViewBinding implements Unbinder {
  private SceneCommonFootView target;

  @UiThread
  public SceneCommonFootView_ViewBinding(SceneCommonFootView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, and names the
    // field in the message.
    target.addIcon = Utils.findRequiredViewAsType(source, R.id.scene_foot_add_icon, "field 'addIcon'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneCommonFootView target = this.target;
    // unbind works once only. target is cleared next, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addIcon = null;
  }
}
