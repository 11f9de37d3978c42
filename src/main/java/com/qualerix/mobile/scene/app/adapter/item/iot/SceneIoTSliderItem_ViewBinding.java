/*
 * Connects a slider item to the inflated layout. The constructor binds the parent item's views
 * first, then looks up the slider and the current-value text by id, and unbind clears both before
 * the parent's views. A missing or wrongly typed view makes the lookup throw, and a second unbind
 * throws IllegalStateException.
 */
package com.qualerix.mobile.scene.app.adapter.item.iot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.view.SceneIoTSlider;

public class SceneIoTSliderItem_ViewBinding extends SceneIoTBaseItem_ViewBinding {
  private SceneIoTSliderItem target;

  @UiThread
  public SceneIoTSliderItem_ViewBinding(SceneIoTSliderItem target, View source) {
    super(target, source);

    this.target = target;

    target.seekBar = Utils.findRequiredViewAsType(source, R.id.scene_item_iot_slider, "field 'seekBar'", SceneIoTSlider.class);
    target.currentView = Utils.findRequiredViewAsType(source, R.id.scene_item_iot_slide_current, "field 'currentView'", TextView.class);
  }

  @Override
  public void unbind() {
    SceneIoTSliderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.currentView = null;

    super.unbind();
  }
}
