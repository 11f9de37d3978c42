/*
 * Finds the header TextView in the inflated view and assigns it to CommonHead.commonTxt. unbind
 * clears that field once.
 */
package com.qualerix.mobile.homebase.adapter.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.homebase.R;

public class CommonHead_ViewBinding implements Unbinder {
  private CommonHead target;

  @UiThread
  public CommonHead_ViewBinding(CommonHead target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a TextView, and names the quoted field in the
    // error.
    target.commonTxt = Utils.findRequiredViewAsType(source, R.id.homebase_header_common_tv, "field 'commonTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonHead target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTxt = null;
  }
}
