/*
 * Looks up the single tip view of a CommonTipsItem in a source view, stores it in tipTv and clears
 * it on unbind. The id must resolve to an IconTextView or the lookup throws. unbind may be called
 * only once.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class CommonTipsItem_ViewBinding implements Unbinder {
  private CommonTipsItem target;

  @UiThread
  public CommonTipsItem_ViewBinding(CommonTipsItem target, View source) {
    this.target = target;

    target.tipTv = Utils.findRequiredViewAsType(source, R.id.skill_alarm_bottom_tip_tv, "field 'tipTv'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTipsItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTv = null;
  }
}
