/*
 * Finds the seven views of WakeupIndexActivity by id in its view tree and assigns them to the
 * activity's fields, which its listeners and view-update methods then use. unbind sets every one
 * of those fields back to null and can run only once per binding.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class WakeupIndexActivity_ViewBinding implements Unbinder {
  private WakeupIndexActivity target;

  @UiThread
  public WakeupIndexActivity_ViewBinding(WakeupIndexActivity target) {
    // Without a source view, the decor view of the activity's window is searched, so the content
    // layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WakeupIndexActivity_ViewBinding(WakeupIndexActivity target, View source) {
    this.target = target;

    // Each lookup is required: a view missing from the layout, or of another type, makes binding
    // throw instead of leaving the field null.
    target.wakeupSwitch = Utils.findRequiredViewAsType(source, R.id.settings_activity_wakeup_index_switch, "field 'wakeupSwitch'", SwitchCompat.class);
    target.defaultLayer = Utils.findRequiredViewAsType(source, R.id.settings_activity_wakeup_index_default_layer, "field 'defaultLayer'", RelativeLayout.class);
    target.defaultCheckIcon = Utils.findRequiredViewAsType(source, R.id.settings_activity_wakeup_index_default_checkIcon, "field 'defaultCheckIcon'", IconTextView.class);
    target.customCheckIcon = Utils.findRequiredViewAsType(source, R.id.settings_activity_wakeup_index_custom_checkIcon, "field 'customCheckIcon'", IconTextView.class);
    target.typeLayer = Utils.findRequiredViewAsType(source, R.id.settings_activity_wakeup_index_type_layer, "field 'typeLayer'", LinearLayout.class);
    target.customLayer = Utils.findRequiredViewAsType(source, R.id.settings_activity_wakeup_index_custom_layer, "field 'customLayer'", RelativeLayout.class);
    target.addCustomTxt = Utils.findRequiredViewAsType(source, R.id.settings_activity_wakeup_index_custom_addTxt, "field 'addCustomTxt'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WakeupIndexActivity target = this.target;
    // The first unbind nulls target, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so methods such as switchActionView or
    // selectDefault must not be called on it anymore.
    target.wakeupSwitch = null;
    target.defaultLayer = null;
    target.defaultCheckIcon = null;
    target.customCheckIcon = null;
    target.typeLayer = null;
    target.customLayer = null;
    target.addCustomTxt = null;
  }
}
