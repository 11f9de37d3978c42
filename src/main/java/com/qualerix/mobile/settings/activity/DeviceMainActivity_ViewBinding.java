/*
 * Links DeviceMainActivity's four annotated view fields to the views found by id in a given root
 * view. It fails when a required view is missing or has the wrong type. The bottom bar's click is
 * wired to onBottomBarClicked through a listener that debounces repeated taps. unbind reverses all
 * of this.
 */
package com.qualerix.mobile.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.CommonBottomBar;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.appbase.widget.TopBar;
import com.qualerix.mobile.settings.R;

public class DeviceMainActivity_ViewBinding implements Unbinder {
  private DeviceMainActivity target;

  /**
   * Kept so that unbind can detach the click listener from the bottom bar.
   */
  private View bottomBarView;

  @UiThread
  public DeviceMainActivity_ViewBinding(final DeviceMainActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.device_main_topBar, "field 'topBar'", TopBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.device_main_bottomBar, "field 'bottomBar' and method 'onBottomBarClicked'");
    target.bottomBar = Utils.castView(view, R.id.device_main_bottomBar, "field 'bottomBar'", CommonBottomBar.class);
    bottomBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomBarClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.settings_main_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_main_titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceMainActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.bottomBar = null;
    target.recyclerView = null;
    target.titleBar = null;

    // Removing the listener stops a late click from calling into the activity after its fields are
    // cleared.
    bottomBarView.setOnClickListener(null);
    bottomBarView = null;
  }
}
