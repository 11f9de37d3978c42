/*
 * Binds the five views of BinderIndexActivity to its fields by layout ID and releases them again.
 * Construction looks up each view under a source view and fails, naming the field, if a view is
 * missing or of the wrong type. unbind sets the same fields back to null, so code that runs later,
 * such as the delayed tip layer task, must check them for null.
 */
package com.qualerix.mobile.binder.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class BinderIndexActivity_ViewBinding implements Unbinder {
  private BinderIndexActivity target;

  @UiThread
  public BinderIndexActivity_ViewBinding(BinderIndexActivity target) {
    // With no explicit source, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BinderIndexActivity_ViewBinding(BinderIndexActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.binder_home_titlebar, "field 'titleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.binder_home_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.binder_home_title, "field 'titleTxt'", TextView.class);
    target.deviceNumber = Utils.findRequiredViewAsType(source, R.id.binder_home_search_bottom_device_number, "field 'deviceNumber'", TextView.class);
    target.deviceTipLayer = Utils.findRequiredViewAsType(source, R.id.binder_home_search_bottom_tip_layer, "field 'deviceTipLayer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BinderIndexActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;
    target.titleTxt = null;
    target.deviceNumber = null;
    target.deviceTipLayer = null;
  }
}
