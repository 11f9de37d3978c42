/*
 * Connects a WifiSettingsActivity to its layout with ButterKnife. The constructor finds each
 * required view under source, casts it and stores it in the activity's fields. It also wires four
 * views to activity click handlers through debouncing listeners. Those four views are kept here as
 * well, because unbind must reach them again to remove their listeners. unbind undoes the
 * constructor and may run only once; it clears the activity's view fields and this object's own
 * references.
 */
package com.qualerix.mobile.binder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.binder.R;

public class WifiSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private WifiSettingsActivity target;

  /**
   * Held only so unbind can detach the click listener; the same holds for the next three view
   * fields.
   */
  private View passwordIconView;

  private View helpView;

  private View actionBtnView;

  private View refreshView;

  /**
   * Each required lookup throws if its id is missing from source or the view has the wrong type,
   * so the layout must contain all twelve ids before the activity can bind.
   */
  @UiThread
  public WifiSettingsActivity_ViewBinding(final WifiSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.binder_root_view, "field 'rootView'", PercentRelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.binder_titleBar, "field 'titleBar'", TitleBar.class);
    target.wifiTitleTxt = Utils.findRequiredViewAsType(source, R.id.binder_wifi_settings_txt, "field 'wifiTitleTxt'", TextView.class);
    target.wifiTips = Utils.findRequiredViewAsType(source, R.id.binder_wifi_tips, "field 'wifiTips'", TextView.class);
    target.wifiSSIDEdit = Utils.findRequiredViewAsType(source, R.id.binder_wifi_SSID_edit, "field 'wifiSSIDEdit'", TextInputEditText.class);
    target.wifiPasswordEdit = Utils.findRequiredViewAsType(source, R.id.binder_wifi_password_edit, "field 'wifiPasswordEdit'", TextInputEditText.class);
    // The description names both the field and the handler, so a failed lookup reports which
    // binding needed the view; castView then checks the type on its own.
    view = Utils.findRequiredView(source, R.id.binder_wifi_password_icon, "field 'wifiPasswordIcon' and method 'onWifiPasswordIconClick'");
    target.wifiPasswordIcon = Utils.castView(view, R.id.binder_wifi_password_icon, "field 'wifiPasswordIcon'", IconTextView.class);
    passwordIconView = view;
    // The listener calls the constructor's final target parameter, not this.target, so it keeps
    // forwarding clicks until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWifiPasswordIconClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.binder_wifi_help, "field 'wifiHelp' and method 'onWifiHelpClicked'");
    target.wifiHelp = Utils.castView(view, R.id.binder_wifi_help, "field 'wifiHelp'", IconTextView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWifiHelpClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.binder_wifi_action_btn, "field 'wifiActionBtn' and method 'onActionBtnClicked'");
    target.wifiActionBtn = Utils.castView(view, R.id.binder_wifi_action_btn, "field 'wifiActionBtn'", Button.class);
    actionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionBtnClicked(v);
      }
    });
    target.secondWifiTips = Utils.findRequiredViewAsType(source, R.id.device_wifi_second_tips, "field 'secondWifiTips'", TextView.class);
    target.bottomTips = Utils.findRequiredViewAsType(source, R.id.binder_wifi_bottom_tips, "field 'bottomTips'", TextView.class);
    // The refresh view is bound only for its click handler; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.binder_wifi_refresh_txt, "method 'onRefreshBtnClick'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefreshBtnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is set to
    // null below.
    WifiSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.titleBar = null;
    target.wifiTitleTxt = null;
    target.wifiTips = null;
    target.wifiSSIDEdit = null;
    target.wifiPasswordEdit = null;
    target.wifiPasswordIcon = null;
    target.wifiHelp = null;
    target.wifiActionBtn = null;
    target.secondWifiTips = null;
    target.bottomTips = null;

    // Listeners are removed too, since each anonymous listener holds a reference to the activity.
    passwordIconView.setOnClickListener(null);
    passwordIconView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    actionBtnView.setOnClickListener(null);
    actionBtnView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
