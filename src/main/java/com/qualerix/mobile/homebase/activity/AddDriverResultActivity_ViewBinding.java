/*
 * Links AddDriverResultActivity's annotated fields to the views inside a given root view, and
 * sends clicks on the back-home view to the activity's onClick. Construct it once after the layout
 * is inflated, and call unbind once when the views go away. A second unbind throws
 * IllegalStateException.
 */
package com.qualerix.mobile.homebase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;

public class AddDriverResultActivity_ViewBinding implements Unbinder {
  private AddDriverResultActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View backHomeView;

  @UiThread
  public AddDriverResultActivity_ViewBinding(final AddDriverResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view is
    // of another type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.homebase_config_titlebar, "field 'titlebar'", TitleBar.class);
    target.succeedLl = Utils.findRequiredViewAsType(source, R.id.homebase_config_succeed_ll, "field 'succeedLl'", LinearLayout.class);
    target.successActionView = Utils.findRequiredViewAsType(source, R.id.homebase_config_success_action, "field 'successActionView'", TextView.class);
    target.failedLl = Utils.findRequiredViewAsType(source, R.id.homebase_config_failed_ll, "field 'failedLl'", LinearLayout.class);
    target.failActionView = Utils.findRequiredViewAsType(source, R.id.homebase_config_fail_action, "field 'failActionView'", TextView.class);
    // The view is looked up first and cast later, because the same view also carries the onClick
    // method, and the error text names both.
    view = Utils.findRequiredView(source, R.id.homebase_config_back_home, "field 'backHome' and method 'onClick'");
    target.backHome = Utils.castView(view, R.id.homebase_config_back_home, "field 'backHome'", TextView.class);
    backHomeView = view;
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDriverResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a second unbind be detected.
    this.target = null;

    target.titlebar = null;
    target.succeedLl = null;
    target.successActionView = null;
    target.failedLl = null;
    target.failActionView = null;
    target.backHome = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    backHomeView.setOnClickListener(null);
    backHomeView = null;
  }
}
