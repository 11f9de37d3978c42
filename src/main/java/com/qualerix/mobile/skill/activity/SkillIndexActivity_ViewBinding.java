/*
 * Connects SkillIndexActivity's two view fields to views found under a given root view and clears
 * them again on unbind.
 */
package com.qualerix.mobile.skill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.skill.R;

public class SkillIndexActivity_ViewBinding implements Unbinder {
  private SkillIndexActivity target;

  @UiThread
  public SkillIndexActivity_ViewBinding(SkillIndexActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given type, and the quoted field name appears in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.skill_index_titleBar, "field 'titleBar'", TitleBar.class);
    target.appListRv = Utils.findRequiredViewAsType(source, R.id.skill_index_list_rv, "field 'appListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillIndexActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.appListRv = null;
  }
}
