/*
 * Connects DeviceSysInfoActivity's eight view fields to the views with matching ids inside a
 * source view, and unbind sets those fields back to null. The constructor needs to run before the
 * activity touches any of those fields, and unbind is allowed only once per binding.
 */
package com.qualerix.mobile.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.CommonBottomBar;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.settings.R;

public class DeviceSysInfoActivity_ViewBinding implements Unbinder {
  private DeviceSysInfoActivity target;

  @UiThread
  public DeviceSysInfoActivity_ViewBinding(DeviceSysInfoActivity target, View source) {
    // The target is kept so that unbind can later clear the same activity's fields.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted field name is used in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_system_update_info_titleBar, "field 'titleBar'", TitleBar.class);
    target.deviceTypeTxt = Utils.findRequiredViewAsType(source, R.id.sys_info_device, "field 'deviceTypeTxt'", TextView.class);
    target.sysVersionTitleTxt = Utils.findRequiredViewAsType(source, R.id.sys_version_title, "field 'sysVersionTitleTxt'", TextView.class);
    target.sysVersionTxt = Utils.findRequiredViewAsType(source, R.id.sys_version, "field 'sysVersionTxt'", TextView.class);
    target.updateInfoLayer = Utils.findRequiredViewAsType(source, R.id.settings_system_update_info_layer, "field 'updateInfoLayer'", LinearLayout.class);
    target.sysUpdateInfoTitleTxt = Utils.findRequiredViewAsType(source, R.id.sys_update_info_title, "field 'sysUpdateInfoTitleTxt'", TextView.class);
    target.sysUpdateInfoTxt = Utils.findRequiredViewAsType(source, R.id.sys_update_info, "field 'sysUpdateInfoTxt'", TextView.class);
    target.updateBtn = Utils.findRequiredViewAsType(source, R.id.settings_system_update_btn, "field 'updateBtn'", CommonBottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSysInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds on
    // to the activity.
    this.target = null;

    target.titleBar = null;
    target.deviceTypeTxt = null;
    target.sysVersionTitleTxt = null;
    target.sysVersionTxt = null;
    target.updateInfoLayer = null;
    target.sysUpdateInfoTitleTxt = null;
    target.sysUpdateInfoTxt = null;
    target.updateBtn = null;
  }
}
