/*
 * Binds CmdTypeItem's image and name views from the row view, in declaration order, and nulls both
 * on unbind.
 */
package com.qualerix.mobile.scene.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.scene.R;

public class CmdTypeItem_ViewBinding implements Unbinder {
  private CmdTypeItem target;

  @UiThread
  public CmdTypeItem_ViewBinding(CmdTypeItem target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, so the layout must hold
    // a SimpleImageView and a TextView with these ids.
    target.typeImage = Utils.findRequiredViewAsType(source, R.id.scene_item_image, "field 'typeImage'", SimpleImageView.class);
    target.typeNameTxt = Utils.findRequiredViewAsType(source, R.id.scene_item_name_txt, "field 'typeNameTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CmdTypeItem target = this.target;
    // This check makes a second unbind throw rather than silently succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeImage = null;
    target.typeNameTxt = null;
  }
}
