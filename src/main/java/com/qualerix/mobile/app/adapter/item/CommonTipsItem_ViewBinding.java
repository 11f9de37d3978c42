/*
 * Assigns CommonTipsItem's one tip view by id and type from the source view, through
 * Utils.findRequiredViewAsType, which throws if the view is missing. unbind nulls the field once;
 * a repeated call throws IllegalStateException.
 */
package com.qualerix.mobile.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.IconTextView;

public class CommonTipsItem_ViewBinding implements Unbinder {
  private CommonTipsItem target;

  @UiThread
  public CommonTipsItem_ViewBinding(CommonTipsItem target, View source) {
    this.target = target;

    target.tipTv = Utils.findRequiredViewAsType(source, R.id.app_alarm_bottom_tip_tv, "field 'tipTv'", IconTextView.class);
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
