/*
 * Butter Knife binding for the login activity: the constructor looks up each annotated view by id
 * under a root view and assigns it to the activity's package-private field, and unbind sets those
 * fields back to null. Every lookup is required, so a missing view or a view of the wrong type
 * fails at bind time instead of leaving a null field.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;

public class KuGouLoginActivity_ViewBinding implements Unbinder {
  private KuGouLoginActivity target;

  @UiThread
  public KuGouLoginActivity_ViewBinding(KuGouLoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KuGouLoginActivity_ViewBinding(KuGouLoginActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.settings_title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.settings_kugou_get_code, "field 'mGetVerificationCode'", TextView.class);
    target.mPhoneNumInput = Utils.findRequiredViewAsType(source, R.id.settings_kugou_phone_input, "field 'mPhoneNumInput'", MultiEditText.class);
    target.mVerificationCodeInput = Utils.findRequiredViewAsType(source, R.id.settings_kugou_code_input, "field 'mVerificationCodeInput'", MultiEditText.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.settings_kugou_login, "field 'mLogin'", Button.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.account_activity_kugou_checkbox, "field 'checkBox'", CheckBox.class);
    target.agreementTxt = Utils.findRequiredViewAsType(source, R.id.account_activity_agreement, "field 'agreementTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KuGouLoginActivity target = this.target;
    // Unbinding twice is an error: the first call nulls target, so the second finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mGetVerificationCode = null;
    target.mPhoneNumInput = null;
    target.mVerificationCodeInput = null;
    target.mLogin = null;
    target.checkBox = null;
    target.agreementTxt = null;
  }
}
