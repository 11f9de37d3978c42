/*
 * Binds the header's single image view by id and type from the given source view, and unbind
 * clears that reference. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.skill.app.R;

public class SkillImgHeadItem_ViewBinding implements Unbinder {
  private SkillImgHeadItem target;

  @UiThread
  public SkillImgHeadItem_ViewBinding(SkillImgHeadItem target, View source) {
    this.target = target;

    // Fails immediately if the id is missing or the view is not a SimpleImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.skill_item_img_head, "field 'imageView'", SimpleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillImgHeadItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
