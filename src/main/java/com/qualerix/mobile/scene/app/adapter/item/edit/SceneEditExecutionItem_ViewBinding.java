/*
 * Binds SceneEditExecutionItem's icon, content and operate fields to layout views by ID, and
 * clears them on unbind. Each lookup throws if the view is missing or has another type. unbind
 * clears target first, so a second call throws instead of running again.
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

public class SceneEditExecutionItem_ViewBinding implements Unbinder {
  private SceneEditExecutionItem target;

  @UiThread
  public SceneEditExecutionItem_ViewBinding(SceneEditExecutionItem target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.scene_edit_execution_icon, "field 'mIcon'", SimpleImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.scene_edit_execution_content, "field 'mContent'", TextView.class);
    // All three fields are required; the item reads each of them on every bind.
    target.mOperateView = Utils.findRequiredViewAsType(source, R.id.scene_edit_execution_operate, "field 'mOperateView'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneEditExecutionItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mContent = null;
    target.mOperateView = null;
  }
}
