/*
 * Binds PwdChangeActivity's four view fields to views found by id in a source view, and unbind
 * clears them again.
 */
package com.qualerix.mobile.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;

public class PwdChangeActivity_ViewBinding implements Unbinder {
    private PwdChangeActivity target;

    @UiThread
    public PwdChangeActivity_ViewBinding(PwdChangeActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing or the view
        // has another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.account_pwdChange_titleBar, "field 'titleBar'", TitleBar.class);
        target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.account_pwdChange_pwd_edit, "field 'pwdEdit'", MultiEditText.class);
        target.newPwdEdit = Utils.findRequiredViewAsType(source, R.id.account_pwdChange_newPwd_edit, "field 'newPwdEdit'", EditText.class);
        target.newPwdVerifyEdit = Utils.findRequiredViewAsType(source, R.id.account_pwdChange_newPwd_verify_edit, "field 'newPwdVerifyEdit'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PwdChangeActivity target = this.target;
        // A second unbind call throws, because the first one sets target to null before clearing
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.titleBar = null;
        target.pwdEdit = null;
        target.newPwdEdit = null;
        target.newPwdVerifyEdit = null;
    }
}
