/*
 * Binds the swatch view of a SceneEditColorItem by id and clears it on unbind. The lookup is
 * untyped because the field is a plain View, and unbinding twice throws since the target is nulled
 * first.
 */
package com.qualerix.mobile.scene.app.adapter.item.edit.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;

public class SceneEditColorItem_ViewBinding implements Unbinder {
  private SceneEditColorItem target;

  @UiThread
  public SceneEditColorItem_ViewBinding(SceneEditColorItem target, View source) {
    this.target = target;

    target.mColorView = Utils.findRequiredView(source, R.id.scene_edit_color_item_view, "field 'mColorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneEditColorItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorView = null;
  }
}
