/*
 * Lets the user change their password by entering the current password, a new password and its
 * confirmation. The title bar's right button stays disabled until all three fields hold text, and
 * one shared TextWatcher keeps that state current. A click runs checkPwd, then hands the current
 * and new passwords to the presenter. The eye icon on the current-password field also switches
 * both new-password fields between masked and plain text, and both new fields accept at most 20
 * characters.
 */
package com.qualerix.mobile.settings.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.presenter.PwdChangePresenter;

/**
 * 更改密码页面.
 */

public class PwdChangeActivity extends QualerixActivity {

    @BindView(R2.id.settings_pwdChange_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.settings_pwdChange_pwd_edit)
    MultiEditText pwdEdit;
    @BindView(R2.id.settings_pwdChange_newPwd_edit)
    EditText newPwdEdit;
    @BindView(R2.id.settings_pwdChange_newPwd_verify_edit)
    EditText newPwdVerifyEdit;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_pwd_change;
    }

    protected PwdChangePresenter newPresenter() {
        return new PwdChangePresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // titleBar先设置为不可单击
        titleBar.setRightEnable(false);
        // Turns on the show-password toggle; the listener set in initListeners copies its state to
        // the other two fields.
        pwdEdit.setShowPasswordIcon(true);

    }

    @Override
    protected void initListeners() {
        // 右侧点击事件
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only the current and new password. The confirmation field is used only for
                // the equality check in checkPwd.
                if (checkPwd()) {
                    ((PwdChangePresenter) getPresenter())
                            .changePassword(pwdEdit.getText().toString(), newPwdEdit.getText().toString());
                }

            }
        });
        // 密码输入提示
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The current password is read from the MultiEditText's inner EditText, which is
                // the same view the watcher is attached to.
                int pwd = pwdEdit.getEditText().length();

                int newPwd = newPwdEdit.getText().length();
                // The product of the three lengths is positive only when none of them is zero:
                // lengths 8, 0 and 8 give 0 and keep the button disabled, while 8, 9 and 9 enable
                // it.
                int newPwdVerify = newPwdVerifyEdit.getText().length();

                // 三个密码输入框有值之后
                titleBar.setRightEnable(pwd * newPwd * newPwdVerify > 0);

            }
        };
        // All three password fields carry this watcher, so the button state is recomputed
        // when any of them changes.
        pwdEdit.getEditText().addTextChangedListener(textWatcher);
        newPwdEdit.addTextChangedListener(textWatcher);
        newPwdVerifyEdit.addTextChangedListener(textWatcher);

        // 切换密码显示模式
        pwdEdit.setEyesIconListener(new MultiEditText.EyesIconListener() {
            @Override
            public void onEyesIconChanged(boolean isInVisible) {
                // When the callback reports false, both new fields use the password variation and
                // are masked; when it reports true, they show plain text.
                newPwdEdit.setInputType((!isInVisible) ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
                // Puts the cursor back at the end of the existing text after the input type
                // changes.
                newPwdEdit.setSelection(newPwdEdit.getText().length());
                newPwdVerifyEdit.setInputType((!isInVisible) ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
                newPwdVerifyEdit.setSelection(newPwdVerifyEdit.getText().length());
            }
        });

        // 设置密码长度-新输入密码框
        newPwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        // 设置密码长度-确认新输入密码框
        newPwdVerifyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    /**
     * Does its checks only while the save button is enabled; otherwise it returns false without a
     * toast. It rejects an empty field, a new password shorter than 6 characters (for example
     * "abc12", whose length is 5), and a confirmation that differs from the new password. Each
     * rejection shows its own toast, and true is returned only when all checks pass. With the
     * 20-character filters, an accepted new password has 6 to 20 characters.
     */
    private boolean checkPwd() {
        String pwd = pwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        String newPwdVerify = newPwdVerifyEdit.getText().toString();

        // 判空
        if (titleBar.isRightEnable()) {
            if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(newPwd)
                    || TextUtils.isEmpty(newPwdVerify)) {
                showToastCentered(R.string.settings_pwd_empty_tips);
                return false;
            } else if (newPwd.length() < 6) {
                showToast(R.string.settings_pwd_length_error);
                return false;
            }
            // 判断两次密码是否一致
            if (!newPwdEdit.getText().toString()
                    .equals(newPwdVerifyEdit.getText().toString())) {
                showToastCentered(R.string.settings_pwd_same_tips);
                return false;
            }

            return true;
        }
        return false;
    }
}
