/*
 * Attaches the title bar and the multi-line editor of the nickname layout to a DeviceNickActivity;
 * unbind clears both once and throws if it is called again.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;

public class DeviceNickActivity_ViewBinding implements Unbinder {
  private DeviceNickActivity target;

  @UiThread
  public DeviceNickActivity_ViewBinding(DeviceNickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceNickActivity_ViewBinding(DeviceNickActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_nickname_titleBar, "field 'titleBar'", TitleBar.class);
    // The cast to MultiEditText throws if the view with this id has a different type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.settings_nickname_editText, "field 'editText'", MultiEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceNickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping both references stops the activity holding onto the views after unbind.
    target.titleBar = null;
    target.editText = null;
  }
}
