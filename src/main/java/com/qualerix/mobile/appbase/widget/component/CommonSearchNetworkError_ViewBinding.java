/*
 * Assigns CommonSearchNetworkError's searchErrorIv field from the view with id
 * common_search_error_iv and nulls it on unbind. The lookup fails if that view is missing or is
 * not an ImageView. A second unbind throws IllegalStateException because target is already null.
 */
package com.qualerix.mobile.appbase.widget.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.R;

public class CommonSearchNetworkError_ViewBinding implements Unbinder {
  private CommonSearchNetworkError target;

  @UiThread
  public CommonSearchNetworkError_ViewBinding(CommonSearchNetworkError target, View source) {
    this.target = target;

    target.searchErrorIv = Utils.findRequiredViewAsType(source, R.id.common_search_error_iv, "field 'searchErrorIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSearchNetworkError target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchErrorIv = null;
  }
}
