/*
 * Binds the three views of SceneEditTriggerTimeItem (icon, content text and operate button) by id
 * from an inflated row, and sets them back to null on unbind.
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
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SceneEditTriggerTimeItem_ViewBinding implements Unbinder {
  private SceneEditTriggerTimeItem target;

  @UiThread
  public SceneEditTriggerTimeItem_ViewBinding(SceneEditTriggerTimeItem target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has the wrong type, and names the field in the
    // message. A bad layout therefore fails here instead of failing later in onSetViewsData.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.scene_edit_trigger_icon, "field 'mIcon'", SimpleImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.scene_edit_trigger_content, "field 'mContent'", TextView.class);
    target.mOperateView = Utils.findRequiredViewAsType(source, R.id.scene_edit_trigger_operate, "field 'mOperateView'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneEditTriggerTimeItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail at the check above instead of running
    // twice.
    this.target = null;

    // Dropping the references means the item no longer holds on to its row views once it is
    // unbound.
    target.mIcon = null;
    target.mContent = null;
    target.mOperateView = null;
  }
}
