/*
 * Binds the four annotated view fields of SkillSearchActivity by id from a root view, then clears
 * them on unbind. Construction fills the fields and unbind empties them. A binding instance can be
 * unbound only once.
 */
package com.qualerix.mobile.skill.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.skill.app.R;

public class SkillSearchActivity_ViewBinding implements Unbinder {
  private SkillSearchActivity target;

  @UiThread
  public SkillSearchActivity_ViewBinding(SkillSearchActivity target) {
    // Uses the activity window's decor view as the root, so every id is searched in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkillSearchActivity_ViewBinding(SkillSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, so a layout
    // mismatch fails at bind time.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.skill_activity_searchView, "field 'searchView'", SearchView.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.skill_activity_cancelText, "field 'cancelText'", TextView.class);
    target.searchHistoryRv = Utils.findRequiredViewAsType(source, R.id.skill_activity_search_rv, "field 'searchHistoryRv'", RecyclerView.class);
    target.searchResultRv = Utils.findRequiredViewAsType(source, R.id.skill_activity_search_result_rv, "field 'searchResultRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillSearchActivity target = this.target;
    // Clearing target first makes a second unbind call throw, instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.cancelText = null;
    target.searchHistoryRv = null;
    target.searchResultRv = null;
  }
}
