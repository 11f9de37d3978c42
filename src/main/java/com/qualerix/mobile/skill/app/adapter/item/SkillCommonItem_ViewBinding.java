/*
 * Attaches a SkillCommonItem to its row view. The constructor looks up the icon, title and
 * description views by id, checks each against its expected class and assigns it to the item's
 * field. unbind releases the target and nulls those three fields.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SkillCommonItem_ViewBinding implements Unbinder {
  private SkillCommonItem target;

  @UiThread
  public SkillCommonItem_ViewBinding(SkillCommonItem target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is of another type, so binding fails
    // at once instead of on first use.
    target.skillImg = Utils.findRequiredViewAsType(source, R.id.skill_item_component_common_img, "field 'skillImg'", SimpleImageView.class);
    target.skillTitle = Utils.findRequiredViewAsType(source, R.id.skill_item_component_common_title, "field 'skillTitle'", IconTextView.class);
    target.skillDesc = Utils.findRequiredViewAsType(source, R.id.skill_item_component_common_description, "field 'skillDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillCommonItem target = this.target;
    // unbind works only once: target is nulled next, so a repeated call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skillImg = null;
    target.skillTitle = null;
    target.skillDesc = null;
  }
}
