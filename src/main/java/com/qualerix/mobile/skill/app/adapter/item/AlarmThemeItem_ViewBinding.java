/*
 * Fills the name text field and the check icon field of an AlarmThemeItem from a source view, and
 * nulls them on unbind. It uses the same two ids as AlarmRepeatItem's binding, because both items
 * use one layout. Each id must resolve to the declared class or construction throws, and a second
 * unbind throws.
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

public class AlarmThemeItem_ViewBinding implements Unbinder {
  private AlarmThemeItem target;

  @UiThread
  public AlarmThemeItem_ViewBinding(AlarmThemeItem target, View source) {
    this.target = target;

    target.themeTv = Utils.findRequiredViewAsType(source, R.id.skill_item_alarm_theme_nameTv, "field 'themeTv'", TextView.class);
    target.chooseView = Utils.findRequiredViewAsType(source, R.id.skill_item_alarm_theme_chooseItv, "field 'chooseView'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmThemeItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.themeTv = null;
    target.chooseView = null;
  }
}
