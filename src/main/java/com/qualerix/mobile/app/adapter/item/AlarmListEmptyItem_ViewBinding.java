/*
 * Assigns AlarmListEmptyItem's image view and its two tip texts from a row's source view, using
 * Utils.findRequiredViewAsType; that call throws, naming the quoted field, if an id is missing or
 * the view has the wrong type. unbind gives up the item and nulls all three fields.
 */
package com.qualerix.mobile.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class AlarmListEmptyItem_ViewBinding implements Unbinder {
  private AlarmListEmptyItem target;

  @UiThread
  public AlarmListEmptyItem_ViewBinding(AlarmListEmptyItem target, View source) {
    this.target = target;

    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.app_alarm_list_empty_iv, "field 'emptyIv'", SimpleImageView.class);
    target.emptyTopTips = Utils.findRequiredViewAsType(source, R.id.app_alarm_list_empty_top_tips, "field 'emptyTopTips'", TextView.class);
    target.emptyBottomTips = Utils.findRequiredViewAsType(source, R.id.app_alarm_list_empty_bottom_tips, "field 'emptyBottomTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmListEmptyItem target = this.target;
    // The target is nulled first, so this check makes any second unbind throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyIv = null;
    target.emptyTopTips = null;
    target.emptyBottomTips = null;
  }
}
