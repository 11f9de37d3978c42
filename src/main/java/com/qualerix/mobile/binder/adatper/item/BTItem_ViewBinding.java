/*
 * Fills BTItem's progressBar and nameTxt from the row view under source, throwing if either id is
 * missing or has the wrong type. unbind clears both fields and may run only once; a second call
 * throws IllegalStateException.
 */
package com.qualerix.mobile.binder.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.R;

public class BTItem_ViewBinding implements Unbinder {
  private BTItem target;

  @UiThread
  public BTItem_ViewBinding(BTItem target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.binder_item_progress, "field 'progressBar'", ProgressBar.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.binder_item_btName_txt, "field 'nameTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so the check above rejects any later call.
    this.target = null;

    target.progressBar = null;
    target.nameTxt = null;
  }
}
