/*
 * Connects PwdChangeActivity's four view fields to views found by id in the given root view, and
 * unbind later clears all four. Each lookup is required and checks the view's type, so
 * construction fails if the layout lacks one of the ids or holds a view of another class under it.
 * The error message names the field. After unbind these fields are null, and a second call throws
 * because the target is already cleared.
 */
package com.qualerix.mobile.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.settings.R;

public class PwdChangeActivity_ViewBinding implements Unbinder {
  private PwdChangeActivity target;

  @UiThread
  public PwdChangeActivity_ViewBinding(PwdChangeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_pwdChange_titleBar, "field 'titleBar'", TitleBar.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.settings_pwdChange_pwd_edit, "field 'pwdEdit'", MultiEditText.class);
    target.newPwdEdit = Utils.findRequiredViewAsType(source, R.id.settings_pwdChange_newPwd_edit, "field 'newPwdEdit'", EditText.class);
    target.newPwdVerifyEdit = Utils.findRequiredViewAsType(source, R.id.settings_pwdChange_newPwd_verify_edit, "field 'newPwdVerifyEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.pwdEdit = null;
    target.newPwdEdit = null;
    target.newPwdVerifyEdit = null;
  }
}
