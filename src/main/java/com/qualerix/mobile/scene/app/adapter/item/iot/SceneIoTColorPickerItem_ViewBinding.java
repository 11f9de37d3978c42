/*
 * Adds the color picker view to the checkbox binding inherited from SceneIoTBaseItem_ViewBinding.
 * The superclass constructor binds the checkbox first; unbind clears this class's field before
 * calling the superclass, which then clears the checkbox through its own target reference, so both
 * targets are nulled.
 */
package com.qualerix.mobile.scene.app.adapter.item.iot;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;

import me.daemon.colorpicker.ColorPickerView;

public class SceneIoTColorPickerItem_ViewBinding extends SceneIoTBaseItem_ViewBinding {
  private SceneIoTColorPickerItem target;

  @UiThread
  public SceneIoTColorPickerItem_ViewBinding(SceneIoTColorPickerItem target, View source) {
    super(target, source);

    this.target = target;

    target.mColorPickerView = Utils.findRequiredViewAsType(source, R.id.scene_item_iot_color_picker, "field 'mColorPickerView'", ColorPickerView.class);
  }

  @Override
  public void unbind() {
    SceneIoTColorPickerItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorPickerView = null;

    super.unbind();
  }
}
