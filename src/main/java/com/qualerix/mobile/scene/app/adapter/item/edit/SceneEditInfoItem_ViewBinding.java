/*
 * Assigns SceneEditInfoItem's title, name and colour-swatch fields from the layout by ID, and
 * nulls them on unbind, which may run only once. The swatch uses findRequiredView rather than the
 * typed lookup because its field is a plain View.
 */
package com.qualerix.mobile.scene.app.adapter.item.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;

public class SceneEditInfoItem_ViewBinding implements Unbinder {
  private SceneEditInfoItem target;

  @UiThread
  public SceneEditInfoItem_ViewBinding(SceneEditInfoItem target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.scene_edit_section_title, "field 'mTitleView'", TextView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.scene_edit_name, "field 'mNameView'", TextView.class);
    target.mColorView = Utils.findRequiredView(source, R.id.scene_edit_color, "field 'mColorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneEditInfoItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.mTitleView = null;
    target.mNameView = null;
    target.mColorView = null;
  }
}
