/*
 * Finds the add button in the inflated footer view and assigns it to CommonFoot.addBtn. unbind
 * clears that field and can run only once.
 */
package com.qualerix.mobile.homebase.adapter.foot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.homebase.R;

public class CommonFoot_ViewBinding implements Unbinder {
  private CommonFoot target;

  @UiThread
  public CommonFoot_ViewBinding(CommonFoot target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not an IconTextView, and names the quoted field in
    // the error.
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.homebase_common_add_Btn, "field 'addBtn'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonFoot target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBtn = null;
  }
}
