/*
 * Looks up the single text view of a name row into NameItem.commonTxt and clears it on unbind. A
 * second unbind throws IllegalStateException because the target reference is already null.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.homebase.R;

public class NameItem_ViewBinding implements Unbinder {
  private NameItem target;

  @UiThread
  public NameItem_ViewBinding(NameItem target, View source) {
    this.target = target;

    // Fails at once if the inflated row lacks this id.
    target.commonTxt = Utils.findRequiredViewAsType(source, R.id.homebase_common_text_Tv, "field 'commonTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTxt = null;
  }
}
