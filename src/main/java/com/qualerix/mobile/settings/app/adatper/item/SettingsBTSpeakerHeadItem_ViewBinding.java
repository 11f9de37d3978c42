/*
 * Binds the header item's fields to views in an inflated row. The constructor looks up each id in
 * the source view and assigns the matching field, and unbind clears them all again. Because
 * ButterKnife's findRequired lookups throw when an id is missing or has the wrong type, the layout
 * must contain all eight views.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SettingsBTSpeakerHeadItem_ViewBinding implements Unbinder {
  /**
   * Holds the bound item until unbind; null afterwards, which marks the bindings as cleared.
   */
  private SettingsBTSpeakerHeadItem target;

  @UiThread
  public SettingsBTSpeakerHeadItem_ViewBinding(SettingsBTSpeakerHeadItem target, View source) {
    this.target = target;

    target.controlSwitch = Utils.findRequiredViewAsType(source, R.id.settings_soundbox_control_switch, "field 'controlSwitch'", SwitchCompat.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.settings_soundbox_control_action, "field 'progressBar'", ProgressBar.class);
    // deviceCell and refreshCell need only the View type, so they use the untyped lookup.
    target.deviceCell = Utils.findRequiredView(source, R.id.settings_soundbox_device_cell, "field 'deviceCell'");
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.settings_soundbox_device_name_tv, "field 'nameTxt'", TextView.class);
    target.refreshCell = Utils.findRequiredView(source, R.id.settings_soundbox_action_cell, "field 'refreshCell'");
    target.refreshIcon = Utils.findRequiredViewAsType(source, R.id.settings_accent_header_refresh_icon, "field 'refreshIcon'", IconTextView.class);
    target.refreshTxt = Utils.findRequiredViewAsType(source, R.id.settings_bluetooth_refresh, "field 'refreshTxt'", TextView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.settings_bluetooth_speaker_tips, "field 'tipsView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsBTSpeakerHeadItem target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are nulled so the item's null checks on controlSwitch and refreshIcon take
    // their early-return branch once the row is gone.
    target.controlSwitch = null;
    target.progressBar = null;
    target.deviceCell = null;
    target.nameTxt = null;
    target.refreshCell = null;
    target.refreshIcon = null;
    target.refreshTxt = null;
    target.tipsView = null;
  }
}
