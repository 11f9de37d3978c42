/*
 * Assigns SkillAllComponent's title and list fields from views found by id in the row and nulls
 * them on unbind. unbind clears target before the fields, so a second call throws
 * IllegalStateException.
 */
package com.qualerix.mobile.skill.app.adapter.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.skill.app.R;

public class SkillAllComponent_ViewBinding implements Unbinder {
  private SkillAllComponent target;

  @UiThread
  public SkillAllComponent_ViewBinding(SkillAllComponent target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the view or the found view has another type.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.skill_item_component_all_head_title_txt, "field 'titleTxt'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.skill_item_component_all_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillAllComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.rv = null;
  }
}
