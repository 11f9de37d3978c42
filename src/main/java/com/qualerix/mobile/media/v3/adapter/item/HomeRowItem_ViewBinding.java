/*
 * ButterKnife binding for HomeRowItem that finds the grid view by id in source and stores it in
 * the item's rowLayer field. unbind nulls that field and drops the target reference, so a second
 * unbind throws IllegalStateException.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.R;

public class HomeRowItem_ViewBinding implements Unbinder {
  private HomeRowItem target;

  @UiThread
  public HomeRowItem_ViewBinding(HomeRowItem target, View source) {
    this.target = target;

    target.rowLayer = Utils.findRequiredViewAsType(source, R.id.media_v3_item_home_layer, "field 'rowLayer'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRowItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowLayer = null;
  }
}
