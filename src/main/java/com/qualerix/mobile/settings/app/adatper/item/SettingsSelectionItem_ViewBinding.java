/*
 * Wires the two views of a SettingsSelectionItem from an inflated layout into its fields and
 * clears them again. The constructor looks each view up by id and checks its type, and unbind
 * nulls the same fields and may run only once per binding.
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

public class SettingsSelectionItem_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private SettingsSelectionItem target;

  @UiThread
  public SettingsSelectionItem_ViewBinding(SettingsSelectionItem target, View source) {
    this.target = target;

    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.settings_item_selection_nameTxt, "field 'nameTxt'", TextView.class);
    target.chooseIcon = Utils.findRequiredViewAsType(source, R.id.settings_item_selection_chooseIcon, "field 'chooseIcon'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsSelectionItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTxt = null;
    target.chooseIcon = null;
  }
}
