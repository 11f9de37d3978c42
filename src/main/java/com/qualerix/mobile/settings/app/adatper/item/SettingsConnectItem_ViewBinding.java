/*
 * Binds the connect row's title, value and arrow views by id in the shared common layout. unbind
 * nulls the three fields, and a second call to unbind throws.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SettingsConnectItem_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is the cleared state unbind checks for.
   */
  private SettingsConnectItem target;

  @UiThread
  public SettingsConnectItem_ViewBinding(SettingsConnectItem target, View source) {
    this.target = target;

    // These are the same ids SettingsCommonItem binds, under different field names; a missing or
    // mistyped view throws.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_name, "field 'itemTitle'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_value, "field 'itemContent'", TextView.class);
    target.accessoryTxt = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_icon, "field 'accessoryTxt'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsConnectItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemContent = null;
    target.accessoryTxt = null;
  }
}
