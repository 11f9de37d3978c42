/*
 * Assigns RowComponent's rowLayer field from the view with id common_component_row_layer and nulls
 * it on unbind. The lookup fails if that view is missing or is not a GridLayout. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.qualerix.mobile.appbase.widget.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.R;

public class RowComponent_ViewBinding implements Unbinder {
  private RowComponent target;

  @UiThread
  public RowComponent_ViewBinding(RowComponent target, View source) {
    this.target = target;

    target.rowLayer = Utils.findRequiredViewAsType(source, R.id.common_component_row_layer, "field 'rowLayer'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RowComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowLayer = null;
  }
}
