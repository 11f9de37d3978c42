/*
 * Binds SceneNameItem.sceneNameTxt to the shared common text id and nulls it on unbind. The lookup
 * throws if the view is absent or not a TextView.
 */
package com.qualerix.mobile.scene.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.R;

public class SceneNameItem_ViewBinding implements Unbinder {
  private SceneNameItem target;

  @UiThread
  public SceneNameItem_ViewBinding(SceneNameItem target, View source) {
    this.target = target;

    target.sceneNameTxt = Utils.findRequiredViewAsType(source, R.id.scene_common_txt, "field 'sceneNameTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneNameItem target = this.target;
    // A repeated unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sceneNameTxt = null;
  }
}
