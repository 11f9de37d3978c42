/*
 * Looks up CommonTextItem's single TextView by id, assigns it to commonTxt and nulls it again on
 * unbind. The constructor must run before CommonTextItem's bindView or resetView, which use
 * commonTxt without a null check.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class CommonTextItem_ViewBinding implements Unbinder {
  private CommonTextItem target;

  @UiThread
  public CommonTextItem_ViewBinding(CommonTextItem target, View source) {
    this.target = target;

    target.commonTxt = Utils.findRequiredViewAsType(source, R.id.homebase_common_text_Tv, "field 'commonTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTextItem target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTxt = null;
  }
}
