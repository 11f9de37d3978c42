/*
 * Generated binding that looks up the WifiSettingsActivity's views by resource id, stores them in
 * the activity's fields, and wires two click handlers. The constructor fills every field and
 * attaches debounced listeners that forward to activity methods. unbind() reverses this: it nulls
 * the fields and detaches both listeners, and may run only once per binding.
 */
package com.qualerix.mobile.binder.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class WifiSettingsActivity_ViewBinding implements Unbinder {
  private WifiSettingsActivity target;

  /**
   * Kept only so unbind() can remove the click listener installed on the password icon.
   */
  private View view7f0b0094;

  /**
   * Kept only so unbind() can remove the click listener installed on the action button.
   */
  private View view7f0b0082;

  @UiThread
  public WifiSettingsActivity_ViewBinding(WifiSettingsActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiSettingsActivity_ViewBinding(final WifiSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the stated class, so a layout change
    // surfaces at bind time rather than as a later null.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.binder_root_view, "field 'rootView'", RelativeLayout.class);
    target.contentLayer = Utils.findRequiredViewAsType(source, R.id.binder_wifi_content_layer, "field 'contentLayer'", ScrollView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.binder_titleBar, "field 'titleBar'", TitleBar.class);
    target.wifiSSIDEdit = Utils.findRequiredViewAsType(source, R.id.binder_wifi_SSID_edit, "field 'wifiSSIDEdit'", TextInputEditText.class);
    target.wifiListIcon = Utils.findRequiredView(source, R.id.binder_wifi_list_icon, "field 'wifiListIcon'");
    target.ssidLine = Utils.findRequiredView(source, R.id.binder_wifi_ssid_line, "field 'ssidLine'");
    target.wifiPasswordEdit = Utils.findRequiredViewAsType(source, R.id.binder_wifi_password_edit, "field 'wifiPasswordEdit'", TextInputEditText.class);
    // Looked up as a plain View first so the same reference can be cast into the field and also
    // kept for detaching its listener.
    view = Utils.findRequiredView(source, R.id.binder_wifi_password_icon, "field 'wifiPasswordIcon' and method 'onWifiPasswordIconClick'");
    target.wifiPasswordIcon = Utils.castView(view, R.id.binder_wifi_password_icon, "field 'wifiPasswordIcon'", IconTextView.class);
    view7f0b0094 = view;
    // The debouncing listener ignores repeat taps until the current one is handled, so a double
    // tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWifiPasswordIconClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.binder_wifi_action_btn, "field 'wifiActionBtn' and method 'onActionBtnClicked'");
    target.wifiActionBtn = Utils.castView(view, R.id.binder_wifi_action_btn, "field 'wifiActionBtn'", Button.class);
    view7f0b0082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionBtnClicked(p0);
      }
    });
    target.pswLine = Utils.findRequiredView(source, R.id.binder_wifi_psw_line, "field 'pswLine'");
    target.miniTipLayer = Utils.findRequiredViewAsType(source, R.id.binder_wifi_tips_layer, "field 'miniTipLayer'", RelativeLayout.class);
    target.wifiTip = Utils.findRequiredViewAsType(source, R.id.binder_wifi_tips, "field 'wifiTip'", TextView.class);
    target.wifi5gTip = Utils.findRequiredViewAsType(source, R.id.binder_wifi_5g_tip, "field 'wifi5gTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiSettingsActivity target = this.target;
    // A second unbind() fails here, because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.contentLayer = null;
    target.titleBar = null;
    target.wifiSSIDEdit = null;
    target.wifiListIcon = null;
    target.ssidLine = null;
    target.wifiPasswordEdit = null;
    target.wifiPasswordIcon = null;
    target.wifiActionBtn = null;
    target.pswLine = null;
    target.miniTipLayer = null;
    target.wifiTip = null;
    target.wifi5gTip = null;

    // Listeners capture target, so removing them stops the views from keeping the activity
    // reachable after unbinding.
    view7f0b0094.setOnClickListener(null);
    view7f0b0094 = null;
    view7f0b0082.setOnClickListener(null);
    view7f0b0082 = null;
  }
}
