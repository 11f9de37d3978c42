/*
 * Wires a SkillSearchHistoryItem to its row. The constructor resolves the history text view and
 * the delete icon by id and required type into the item's fields, and unbind clears its own target
 * and then nulls those fields.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SkillSearchHistoryItem_ViewBinding implements Unbinder {
  private SkillSearchHistoryItem target;

  @UiThread
  public SkillSearchHistoryItem_ViewBinding(SkillSearchHistoryItem target, View source) {
    this.target = target;

    target.historyTxt = Utils.findRequiredViewAsType(source, R.id.skill_item_search_history_tv, "field 'historyTxt'", TextView.class);
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.skill_item_search_history_delete_icon, "field 'deleteIcon'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillSearchHistoryItem target = this.target;
    // Clearing the target makes unbind single-use; calling it again throws IllegalStateException
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyTxt = null;
    target.deleteIcon = null;
  }
}
