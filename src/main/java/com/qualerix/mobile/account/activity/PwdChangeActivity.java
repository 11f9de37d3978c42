/*
 * Password change screen: the user enters the current password and a new password twice, and the
 * title bar's right button sends them to a PwdChangePresenter. The button starts disabled, and one
 * TextWatcher shared by all three fields enables it only while each field holds text. On click the
 * fields are checked again for emptiness and for matching new entries before the presenter's
 * changePassword is called. Toggling the eye icon on the current-password field also switches both
 * new-password fields between plain and masked input.
 */
package com.qualerix.mobile.account.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.account.presenter.PwdChangePresenter;
import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.widget.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;

/**
 * Description:修改密码页面
 *
 */

public class PwdChangeActivity extends BaseActivity {

    @BindView(R.id.account_pwdChange_titleBar)
    TitleBar titleBar;
    @BindView(R.id.account_pwdChange_pwd_edit)
    MultiEditText pwdEdit;
    @BindView(R.id.account_pwdChange_newPwd_edit)
    EditText newPwdEdit;
    @BindView(R.id.account_pwdChange_newPwd_verify_edit)
    EditText newPwdVerifyEdit;

    @Override
    protected ActivityPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public String getModuleName() {
        return "account";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_pwd_change;
    }

    protected PwdChangePresenter buildPresenter() {
        return new PwdChangePresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Stays disabled until the text watcher sees all three fields non-empty; the click handler
        // still checks for empty fields itself.
        titleBar.setRightEnable(false);
    }

    @Override
    protected void bindListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: any empty field shows the empty-password toast, otherwise
                // differing new entries show the mismatch toast, and only when both checks pass
                // are the old and new passwords sent to the presenter.
                if (TextUtils.isEmpty(pwdEdit.getText().toString()) || TextUtils.isEmpty(newPwdEdit.getText().toString()) ||
                        TextUtils.isEmpty(newPwdVerifyEdit.getText().toString())) {
                    showToast(R.string.account_pwd_empty_tips);
                } else if (!newPwdEdit.getText().toString().equals(newPwdVerifyEdit.getText().toString())) {
                    showToast(R.string.account_pwd_same_tips);
                } else {
                    ((PwdChangePresenter) getPresenter()).changePassword(pwdEdit.getText().toString(), newPwdEdit.getText().toString());
                }
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The product of the three lengths is positive only if none is zero; for example,
                // lengths 4, 0 and 6 give 0 and disable the button, while 4, 6 and 6 give 144 and
                // enable it.
                titleBar.setRightEnable(pwdEdit.getEditText().length() * newPwdEdit.getText().length() *
                        newPwdVerifyEdit.getText().length() > 0);
            }
        };
        // The same watcher instance serves all three fields, so each edit re-evaluates all
        // three lengths.
        pwdEdit.getEditText().addTextChangedListener(textWatcher);
        newPwdEdit.addTextChangedListener(textWatcher);
        newPwdVerifyEdit.addTextChangedListener(textWatcher);

        pwdEdit.setEyesIconListener(new MultiEditText.OnEyesIconListener() {
            @Override
            public void onEyesIconChanged(boolean isShowPwd) {
                // Copies the eye state of pwdEdit onto both new-password fields: shown means plain
                // text, and hidden adds the password variation.
                newPwdEdit.setInputType(isShowPwd ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Moves the cursor back to the end of the text after the input type changes.
                newPwdEdit.setSelection(newPwdEdit.getText().length());
                newPwdVerifyEdit.setInputType(isShowPwd ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPwdVerifyEdit.setSelection(newPwdVerifyEdit.getText().length());
            }
        });
    }
}
