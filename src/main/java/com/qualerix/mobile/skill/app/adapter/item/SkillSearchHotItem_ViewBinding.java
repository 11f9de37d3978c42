/*
 * Binds the flow layout that holds the hot-word tags into the item's searchLayer field, failing at
 * once if the id is missing or the view is of another type. unbind nulls the field and throws if
 * it is called twice.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.FlowLayout;
import com.qualerix.mobile.skill.app.R;

public class SkillSearchHotItem_ViewBinding implements Unbinder {
  private SkillSearchHotItem target;

  @UiThread
  public SkillSearchHotItem_ViewBinding(SkillSearchHotItem target, View source) {
    this.target = target;

    target.searchLayer = Utils.findRequiredViewAsType(source, R.id.skill_item_search_flowlayer, "field 'searchLayer'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillSearchHotItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayer = null;
  }
}
