/*
 * Looks up the footer's add icon in the inflated view and assigns it to
 * InfoCommonFootView.addIcon; unbind drops it again.
 */
package com.qualerix.mobile.scene.adapter.foot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.scene.R;

public class InfoCommonFootView_ViewBinding implements Unbinder {
  private InfoCommonFootView target;

  @UiThread
  public InfoCommonFootView_ViewBinding(InfoCommonFootView target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks this id or the view is not an IconTextView.
    target.addIcon = Utils.findRequiredViewAsType(source, R.id.scene_foot_add_icon, "field 'addIcon'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoCommonFootView target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addIcon = null;
  }
}
