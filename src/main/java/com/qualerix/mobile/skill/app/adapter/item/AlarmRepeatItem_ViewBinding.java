/*
 * Attaches the check icon field and the name text field of an AlarmRepeatItem from a source view,
 * and nulls them on unbind. Construction throws unless the icon id is an IconTextView and the name
 * id is a TextView. A second unbind throws, because the first one releases the target.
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

public class AlarmRepeatItem_ViewBinding implements Unbinder {
  private AlarmRepeatItem target;

  @UiThread
  public AlarmRepeatItem_ViewBinding(AlarmRepeatItem target, View source) {
    this.target = target;

    target.chooseItv = Utils.findRequiredViewAsType(source, R.id.skill_item_alarm_theme_chooseItv, "field 'chooseItv'", IconTextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.skill_item_alarm_theme_nameTv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmRepeatItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseItv = null;
    target.contentTv = null;
  }
}
