/*
 * Binds the six view fields of the common setting row by id. The constructor looks each id up in
 * the inflated row, and unbind nulls every field. ButterKnife's findRequired lookups throw if an
 * id is missing or, for the typed lookups, has another type. The same layout ids are also bound by
 * SettingsConnectItem_ViewBinding, so both items rely on them.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SettingsCommonItem_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is the cleared state unbind checks for.
   */
  private SettingsCommonItem target;

  @UiThread
  public SettingsCommonItem_ViewBinding(SettingsCommonItem target, View source) {
    this.target = target;

    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_name, "field 'nameTxt'", TextView.class);
    target.descTxt = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_desc, "field 'descTxt'", TextView.class);
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_icon, "field 'nextIcon'", IconTextView.class);
    target.valueTxt = Utils.findRequiredViewAsType(source, R.id.settings_device_common_item_value, "field 'valueTxt'", TextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.settings_device_common_switch, "field 'switchCompat'", SwitchCompat.class);
    // The split line needs only the View type, so it uses the untyped lookup.
    target.splitLine = Utils.findRequiredView(source, R.id.settings_device_common_split_line, "field 'splitLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsCommonItem target = this.target;
    // Guards against a second unbind by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTxt = null;
    target.descTxt = null;
    target.nextIcon = null;
    target.valueTxt = null;
    target.switchCompat = null;
    target.splitLine = null;
  }
}
