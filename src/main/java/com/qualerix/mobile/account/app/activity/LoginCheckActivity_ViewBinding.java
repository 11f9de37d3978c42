/*
 * Attaches LoginCheckActivity's single seek bar field by id and clears it again on unbind. The
 * constructor without a source view searches under the window's decor view.
 */
package com.qualerix.mobile.account.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.account.app.R;

public class LoginCheckActivity_ViewBinding implements Unbinder {
    private LoginCheckActivity target;

    @UiThread
    public LoginCheckActivity_ViewBinding(LoginCheckActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginCheckActivity_ViewBinding(LoginCheckActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if the id is missing or is not a SeekBar.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.account_login_check_seek_bar, "field 'seekBar'", SeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginCheckActivity target = this.target;
        // A second unbind call fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekBar = null;
    }
}
