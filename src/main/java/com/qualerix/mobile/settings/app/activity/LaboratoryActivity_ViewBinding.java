/*
 * View binding for LaboratoryActivity: the constructor finds the title, subtitle, list and
 * bottom-tip views by id under a root view and assigns them to the activity's fields, and unbind
 * sets them back to null. Each lookup is required, so a missing view or a wrong type fails at bind
 * time.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class LaboratoryActivity_ViewBinding implements Unbinder {
  private LaboratoryActivity target;

  @UiThread
  public LaboratoryActivity_ViewBinding(LaboratoryActivity target) {
    // Searches from the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaboratoryActivity_ViewBinding(LaboratoryActivity target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.settings_activity_lab_title, "field 'titleTxt'", TextView.class);
    target.subtitleTxt = Utils.findRequiredViewAsType(source, R.id.settings_activity_lab_subtitle, "field 'subtitleTxt'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.settings_activity_lab_rv, "field 'recyclerView'", RecyclerView.class);
    target.bottomTipTxt = Utils.findRequiredViewAsType(source, R.id.settings_activity_lab_bottom_tip, "field 'bottomTipTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaboratoryActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.subtitleTxt = null;
    target.recyclerView = null;
    target.bottomTipTxt = null;
  }
}
