/*
 * Fills the two text view fields of a SkillSearchResultHead from a source view and clears them on
 * unbind. Both ids are required, so the lookup throws if either one is missing or is not a
 * TextView. A second unbind throws, because the first call drops the held target.
 */
package com.qualerix.mobile.skill.app.adapter.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.skill.app.R;

public class SkillSearchResultHead_ViewBinding implements Unbinder {
  private SkillSearchResultHead target;

  @UiThread
  public SkillSearchResultHead_ViewBinding(SkillSearchResultHead target, View source) {
    this.target = target;

    target.searchHeaderTxt = Utils.findRequiredViewAsType(source, R.id.skill_search_header_tv, "field 'searchHeaderTxt'", TextView.class);
    target.searchHeaderSubTxt = Utils.findRequiredViewAsType(source, R.id.skill_search_header_subtitle_tv, "field 'searchHeaderSubTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillSearchResultHead target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchHeaderTxt = null;
    target.searchHeaderSubTxt = null;
  }
}
