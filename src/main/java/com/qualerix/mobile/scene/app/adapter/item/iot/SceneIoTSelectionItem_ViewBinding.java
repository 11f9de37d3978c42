/*
 * Attaches a selection item's grid to the inflated layout after the parent item's views are bound,
 * and clears it before the parent's on unbind; calling unbind a second time throws
 * IllegalStateException.
 */
package com.qualerix.mobile.scene.app.adapter.item.iot;

import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;

public class SceneIoTSelectionItem_ViewBinding extends SceneIoTBaseItem_ViewBinding {
  private SceneIoTSelectionItem target;

  @UiThread
  public SceneIoTSelectionItem_ViewBinding(SceneIoTSelectionItem target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or is not a GridLayout.
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.scene_item_iot_selection_list, "field 'mGridLayout'", GridLayout.class);
  }

  @Override
  public void unbind() {
    SceneIoTSelectionItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridLayout = null;

    super.unbind();
  }
}
