/*
 * Butter Knife binding that fills the rv and titleBar fields of AlarmRepeatActivity from its view
 * tree and clears them again on unbind. The one-argument constructor searches from the window's
 * decor view. findRequiredViewAsType fails if an id is missing or the view found has another type.
 */
package com.qualerix.mobile.skill.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class AlarmRepeatActivity_ViewBinding implements Unbinder {
  private AlarmRepeatActivity target;

  @UiThread
  public AlarmRepeatActivity_ViewBinding(AlarmRepeatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmRepeatActivity_ViewBinding(AlarmRepeatActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.skill_alarm_theme_rv, "field 'rv'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.skill_alarm_theme_titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmRepeatActivity target = this.target;
    // unbind can succeed only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the activity's other state is left as it was.
    target.rv = null;
    target.titleBar = null;
  }
}
