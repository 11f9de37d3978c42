/*
 * Connects GuideActivity's pager, dot row and skip button fields to views under a root view, and
 * sends skip button clicks to onSkipBtnClick through a debouncing listener. unbind nulls the three
 * fields and removes the listener. A second call to unbind throws IllegalStateException.
 */
package com.qualerix.mobile.binder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept only so unbind can remove the skip button's listener.
   */
  private View skipBtnView;

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.guidePager = Utils.findRequiredViewAsType(source, R.id.binder_guide_pager, "field 'guidePager'", ViewPager.class);
    target.pointLayer = Utils.findRequiredViewAsType(source, R.id.binder_guide_point_layer, "field 'pointLayer'", LinearLayout.class);
    // The skip button is both a field and a click source, so it is looked up once, cast to Button
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.binder_guide_skip_btn, "field 'skipBtn' and method 'onSkipBtnClick'");
    target.skipBtn = Utils.castView(view, R.id.binder_guide_skip_btn, "field 'skipBtn'", Button.class);
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipBtnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // Stops a second unbind. target is cleared before the views are released, so any later call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guidePager = null;
    target.pointLayer = null;
    target.skipBtn = null;

    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
  }
}
