/*
 * Binds the ten view fields of EditPhoneNumCommonActivity by id and clears them on unbind. Lookups
 * go through Butter Knife's findRequiredViewAsType against the decor view or a given root view. A
 * missing or wrongly typed view therefore fails at bind time, before initView or the listeners
 * touch it. A binding can be cleared only once; a second unbind throws.
 */
package com.qualerix.mobile.account.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.account.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class EditPhoneNumCommonActivity_ViewBinding implements Unbinder {
  private EditPhoneNumCommonActivity target;

  @UiThread
  public EditPhoneNumCommonActivity_ViewBinding(EditPhoneNumCommonActivity target) {
    // Uses the window's decor view as the root, so the layout must be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhoneNumCommonActivity_ViewBinding(EditPhoneNumCommonActivity target, View source) {
    // The target is kept only so unbind can null its fields later.
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.account_activity_register_titleBar, "field 'titleBar'", TitleBar.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.account_activity_register_tips, "field 'tipsTv'", IconTextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.account_activity_register_et, "field 'editText'", MultiEditText.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.account_activity_register_areaTv, "field 'areaTv'", IconTextView.class);
    target.areaLayer = Utils.findRequiredViewAsType(source, R.id.account_activity_register_area_layer, "field 'areaLayer'", LinearLayout.class);
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.account_activity_register_deleteIcon, "field 'deleteIcon'", IconTextView.class);
    target.nextFab = Utils.findRequiredViewAsType(source, R.id.account_activity_register_btn, "field 'nextFab'", Button.class);
    target.checkboxLayer = Utils.findRequiredViewAsType(source, R.id.account_activity_register_checkbox_layer, "field 'checkboxLayer'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.account_activity_register_checkbox, "field 'checkBox'", CheckBox.class);
    target.agreementTv = Utils.findRequiredViewAsType(source, R.id.account_activity_register_agreement, "field 'agreementTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhoneNumCommonActivity target = this.target;
    // target is dropped before the fields are cleared, which marks this binding as spent, so a
    // repeat call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity uses these fields without null checks, unlike timerBtn in the code screen, so
    // its listeners and picker must not run after this point.
    target.titleBar = null;
    target.tipsTv = null;
    target.editText = null;
    target.areaTv = null;
    target.areaLayer = null;
    target.deleteIcon = null;
    target.nextFab = null;
    target.checkboxLayer = null;
    target.checkBox = null;
    target.agreementTv = null;
  }
}
