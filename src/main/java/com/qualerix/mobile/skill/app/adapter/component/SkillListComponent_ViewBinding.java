/*
 * Assigns SkillListComponent's five view fields from views found by id in the row, using the
 * appbase R ids of the shared layout, and nulls them on unbind. Each lookup throws if the view is
 * missing or of another type, and a second unbind throws IllegalStateException.
 */
package com.qualerix.mobile.skill.app.adapter.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SkillListComponent_ViewBinding implements Unbinder {
  private SkillListComponent target;

  @UiThread
  public SkillListComponent_ViewBinding(SkillListComponent target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.common_component_head_title_txt, "field 'titleTxt'", IconTextView.class);
    target.actionLayer = Utils.findRequiredViewAsType(source, R.id.common_component_head_action_layer, "field 'actionLayer'", LinearLayout.class);
    target.actionTxt = Utils.findRequiredViewAsType(source, R.id.common_component_head_action_txt, "field 'actionTxt'", TextView.class);
    target.actionIcon = Utils.findRequiredViewAsType(source, R.id.common_component_head_action_icon, "field 'actionIcon'", IconTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.common_component_content_scrollable_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillListComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above rather than
    // touching the component again.
    this.target = null;

    // Nulling the fields drops the component's references to the row's views.
    target.titleTxt = null;
    target.actionLayer = null;
    target.actionTxt = null;
    target.actionIcon = null;
    target.rv = null;
  }
}
