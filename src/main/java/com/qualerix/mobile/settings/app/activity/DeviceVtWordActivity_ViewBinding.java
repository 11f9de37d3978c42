/*
 * Binds DeviceVtWordActivity's title bar, MultiEditText and bottom bar from a root view. unbind
 * nulls all three fields and throws if it is called twice.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;

public class DeviceVtWordActivity_ViewBinding implements Unbinder {
  private DeviceVtWordActivity target;

  @UiThread
  public DeviceVtWordActivity_ViewBinding(DeviceVtWordActivity target) {
    // When no root is given, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceVtWordActivity_ViewBinding(DeviceVtWordActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_vtword_titleBar, "field 'titleBar'", TitleBar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.settings_vtword_editText, "field 'editText'", MultiEditText.class);
    // Each lookup throws if the id is missing or its view is of another class, and the quoted
    // field name appears in the message.
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.settings_vtword_bottomBar, "field 'bottomBar'", BottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceVtWordActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editText = null;
    target.bottomBar = null;
  }
}
