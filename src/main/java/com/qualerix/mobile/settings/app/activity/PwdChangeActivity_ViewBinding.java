/*
 * Connects PwdChangeActivity's title bar and its three password fields to their layout views, and
 * nulls them on unbind. The one-argument constructor looks them up under the activity window's
 * decor view, so the content view must already be set. Unbind throws IllegalStateException if it
 * is called again after clearing.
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

public class PwdChangeActivity_ViewBinding implements Unbinder {
    private PwdChangeActivity target;

    /**
     * Convenience form that binds against the activity's whole window.
     */
    @UiThread
    public PwdChangeActivity_ViewBinding(PwdChangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds the four fields in declaration order. A missing or wrongly typed view stops binding
     * with an exception whose text names the field, such as field 'pwdEdit'.
     */
    @UiThread
    public PwdChangeActivity_ViewBinding(PwdChangeActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_pwdChange_titleBar, "field 'titleBar'", TitleBar.class);
        target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.settings_pwdChange_pwd_edit, "field 'pwdEdit'", MultiEditText.class);
        target.newPwdEdit = Utils.findRequiredViewAsType(source, R.id.settings_pwdChange_newPwd_edit, "field 'newPwdEdit'", MultiEditText.class);
        target.newPwdVerifyEdit = Utils.findRequiredViewAsType(source, R.id.settings_pwdChange_newPwd_verify_edit, "field 'newPwdVerifyEdit'", MultiEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PwdChangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first lets the null check above catch a repeated unbind.
        this.target = null;

        // Dropping the view references means this binder no longer keeps the activity's views
        // reachable.
        target.titleBar = null;
        target.pwdEdit = null;
        target.newPwdEdit = null;
        target.newPwdVerifyEdit = null;
    }
}
