/*
 * Looks up the icon, label and divider of a ToggleCommonActionItem in the inflated view and stores
 * them in its fields, then clears them in unbind. A missing id makes the required lookup fail, and
 * a second unbind throws IllegalStateException.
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

public class ToggleCommonActionItem_ViewBinding implements Unbinder {
  private ToggleCommonActionItem target;

  @UiThread
  public ToggleCommonActionItem_ViewBinding(ToggleCommonActionItem target, View source) {
    this.target = target;

    target.actionIcon = Utils.findRequiredViewAsType(source, R.id.settings_item_voice_account_action_icon, "field 'actionIcon'", IconTextView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.settings_item_voice_account_action_name_txt, "field 'nameTxt'", TextView.class);
    // The divider only has its visibility changed, so it is fetched as a plain View with no type
    // check.
    target.divider = Utils.findRequiredView(source, R.id.settings_item_voice_account_action_divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ToggleCommonActionItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionIcon = null;
    target.nameTxt = null;
    target.divider = null;
  }
}
