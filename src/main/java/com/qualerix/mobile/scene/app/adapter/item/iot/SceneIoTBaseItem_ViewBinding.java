/*
 * Binds the checkbox shared by every SceneIoTBaseItem row and clears it on unbind. Subclass
 * bindings extend this class, calling this constructor first and this unbind last, and unbinding
 * twice throws because the target is nulled first.
 */
package com.qualerix.mobile.scene.app.adapter.item.iot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;

public class SceneIoTBaseItem_ViewBinding implements Unbinder {
  private SceneIoTBaseItem target;

  @UiThread
  public SceneIoTBaseItem_ViewBinding(SceneIoTBaseItem target, View source) {
    this.target = target;

    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.scene_item_iot_checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneIoTBaseItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
  }
}
