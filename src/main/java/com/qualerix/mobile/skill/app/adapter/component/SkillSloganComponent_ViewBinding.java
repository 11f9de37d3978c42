/*
 * Wires the five view fields of a SkillSloganComponent to views found in a source view, and clears
 * them again on unbind. The constructor looks up each id as a required view of the field's
 * declared class, so a missing or mistyped view makes construction fail. unbind may run only once
 * for each binding.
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

import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SkillSloganComponent_ViewBinding implements Unbinder {
  private SkillSloganComponent target;

  @UiThread
  public SkillSloganComponent_ViewBinding(SkillSloganComponent target, View source) {
    this.target = target;

    // Each lookup passes a field description. The library puts it into the IllegalStateException
    // it throws when the id is absent from source or the view has a different class.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.common_component_head_title_txt, "field 'titleTxt'", IconTextView.class);
    target.actionLayer = Utils.findRequiredViewAsType(source, R.id.common_component_head_action_layer, "field 'actionLayer'", LinearLayout.class);
    target.actionTxt = Utils.findRequiredViewAsType(source, R.id.common_component_head_action_txt, "field 'actionTxt'", TextView.class);
    target.actionIcon = Utils.findRequiredViewAsType(source, R.id.common_component_head_action_icon, "field 'actionIcon'", IconTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.common_component_content_scrollable_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillSloganComponent target = this.target;
    // Nulling this.target on the first call makes any later unbind throw instead of clearing a
    // component that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.actionLayer = null;
    target.actionTxt = null;
    target.actionIcon = null;
    target.rv = null;
  }
}
