/*
 * Lets the user change the account password by typing the current password and the new one twice,
 * then tapping the title bar's right button. A shared text watcher enables that button only while
 * all three fields hold text. The click runs checkPwd, which checks for empty fields, that the two
 * new entries match, the length and the character mix. Only when every check passes does it send
 * the current and new password to the presenter. Toggling visibility on the current-password field
 * also toggles both new-password fields.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.presenter.PwdChangePresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

public class PwdChangeActivity extends QualerixActivity<PwdChangePresenter> {

    /**
     * Inclusive length bounds for the new password in checkPwd. MAX_LENGTH also caps typing
     * through input filters, so longer entries are cut at 20 characters.
     */
    private static final int MIN_LENGTH = 8;
    private static final int MAX_LENGTH = 20;
    @BindView(R2.id.settings_pwdChange_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.settings_pwdChange_pwd_edit)
    MultiEditText pwdEdit;
    @BindView(R2.id.settings_pwdChange_newPwd_edit)
    MultiEditText newPwdEdit;
    @BindView(R2.id.settings_pwdChange_newPwd_verify_edit)
    MultiEditText newPwdVerifyEdit;

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_pwd_change_title));
        // Starts disabled; the text watcher enables it once all three fields have text.
        titleBar.setRightEnable(false);
        pwdEdit.setShowPasswordIcon(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_pwd_change;
    }

    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkPwd()) {
                    return;
                }
                // Sends the current password and the first new entry; the verify field only takes
                // part in checkPwd.
                getPresenter().changePassword(pwdEdit.getText().toString(), newPwdEdit.getText().toString());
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
                // The product is positive only when every field has at least one character. For
                // lengths 6, 10 and 0 it is 0, so the button stays disabled.
                titleBar.setRightEnable(pwdEdit.getEditText().length() * newPwdEdit.getText().length() * newPwdVerifyEdit.getText().length() > 0);
            }
        };

        // The watcher runs on edits to the current-password field and the two new-password fields.
        pwdEdit.addTextChangedListener(textWatcher);
        newPwdEdit.addTextChangedListener(textWatcher);
        newPwdVerifyEdit.addTextChangedListener(textWatcher);

        pwdEdit.setEyesIconListener(new MultiEditText.EyesIconListener() {
            @Override
            public void eyesChange(boolean isVisibility) {
                // Keeps TYPE_CLASS_TEXT and swaps only the password variation, so both new fields
                // follow the current field's eye icon.
                newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | (isVisibility ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                // Puts the cursor back at the end after the input type changes, so typing
                // continues after the existing characters.
                newPwdEdit.setSelection(newPwdEdit.getText().length());
                newPwdVerifyEdit.setInputType(InputType.TYPE_CLASS_TEXT | (isVisibility ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                newPwdVerifyEdit.setSelection(newPwdVerifyEdit.getText().length());
            }
        });

        // Replaces any existing filters on the two new fields with one length cap; the
        // current-password field gets no cap here.
        newPwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        newPwdVerifyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
    }

    @Override
    protected PwdChangePresenter initPresenter() {
        return new PwdChangePresenter(this);
    }

    @Override
    public String moduleTag() {
        return "settings";
    }

    private boolean checkPwd() {
        String pwd = pwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        String newPwdVerify = newPwdVerifyEdit.getText().toString();
        // A disabled button returns false with no toast; the other failures below each show a
        // message.
        if (!titleBar.isRightEnable()) {
            return false;
        }
        // Checks run in order and stop at the first failure, so each tap shows at most one toast:
        // empty fields, then mismatch, then length, then character mix.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwdVerify)) {
            showToastLong(R.string.settings_pwd_empty_tips);
            return false;
        }
        if (!newPwd.equals(newPwdVerify)) {
            showToastLong(R.string.settings_pwd_same_tips);
            return false;
        }

        // Example: a 7-character entry fails here. A 12-character entry goes on to the StringUtils
        // check, and if that fails it shows the same length-error message.
        if (newPwd.length() < MIN_LENGTH || newPwd.length() > MAX_LENGTH) {
            showToastShort(R.string.settings_pwd_length_error);
            return false;
        } else if (!StringUtils.isContainTwoOfEnNumSymbol(newPwd)) {
            showToastShort(R.string.settings_pwd_length_error);
            return false;
        }
        return true;
    }
}
