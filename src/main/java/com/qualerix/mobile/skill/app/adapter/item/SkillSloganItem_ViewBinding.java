/*
 * Binds the slogan text view by id into SkillSloganItem.contentTxt, throwing if it is missing or
 * not a TextView. unbind clears both its target and that field.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.skill.app.R;

public class SkillSloganItem_ViewBinding implements Unbinder {
  private SkillSloganItem target;

  @UiThread
  public SkillSloganItem_ViewBinding(SkillSloganItem target, View source) {
    this.target = target;

    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.skill_component_slogan_content, "field 'contentTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillSloganItem target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTxt = null;
  }
}
