/*
 * Assigns SkillRecommendComponent's eight view fields from views found by id in the row and nulls
 * them all on unbind. Each typed lookup throws if the view is missing or is not of the declared
 * widget type, so a layout change that swaps a widget fails when the row is bound. unbind clears
 * target before the fields, so a second call throws IllegalStateException.
 */
package com.qualerix.mobile.skill.app.adapter.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SkillRecommendComponent_ViewBinding implements Unbinder {
  private SkillRecommendComponent target;

  @UiThread
  public SkillRecommendComponent_ViewBinding(SkillRecommendComponent target, View source) {
    this.target = target;

    // The header ids resolve through this module's R, while the list card binds the same names
    // through appbase's R.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.common_component_head_title_txt, "field 'titleTxt'", IconTextView.class);
    target.actionLayer = Utils.findRequiredViewAsType(source, R.id.common_component_head_action_layer, "field 'actionLayer'", LinearLayout.class);
    target.descriptionTxt = Utils.findRequiredViewAsType(source, R.id.skill_item_component_recommond_description, "field 'descriptionTxt'", TextView.class);
    target.recommondImg = Utils.findRequiredViewAsType(source, R.id.skill_item_component_recommond_img, "field 'recommondImg'", SimpleImageView.class);
    // skillLayer is declared as View, so only its presence is checked, not its type.
    target.skillLayer = Utils.findRequiredView(source, R.id.skill_item_component_common_layer, "field 'skillLayer'");
    target.skillImg = Utils.findRequiredViewAsType(source, R.id.skill_item_component_common_img, "field 'skillImg'", SimpleImageView.class);
    target.skillTitle = Utils.findRequiredViewAsType(source, R.id.skill_item_component_common_title, "field 'skillTitle'", IconTextView.class);
    target.skillDesc = Utils.findRequiredViewAsType(source, R.id.skill_item_component_common_description, "field 'skillDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillRecommendComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were assigned, dropping the component's references to
    // the row's views.
    target.titleTxt = null;
    target.actionLayer = null;
    target.descriptionTxt = null;
    target.recommondImg = null;
    target.skillLayer = null;
    target.skillImg = null;
    target.skillTitle = null;
    target.skillDesc = null;
  }
}
