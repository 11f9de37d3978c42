/*
 * Edits the user's nickname, starting from the "userNick" intent extra. Save is enabled only while
 * the text is non-empty. Tapping save shows a loading dialog and hands the text to the presenter.
 * Text longer than 20 characters is cut back to 20 on the UI thread, with a toast.
 * setBackResultIntent returns the current text under result code 1001.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.presenter.AccountNicknamePresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

public class AccountNickActivity extends QualerixActivity<AccountNicknamePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_account_nickname;
    }

    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save is disabled while the text is empty, so a tap then does nothing.
                if (!titleBar.isRightEnable()) {
                    return;
                }
                showLoadingDialog(false);
                // The nickname is read from the edit box at the moment of the tap.
                getPresenter().updateInfo(getNickName());
            }
        });
        editText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box disables save and skips the length check.
                if (s.length() <= 0) {
                    titleBar.setRightEnable(false);
                    return;
                }
                titleBar.setRightEnable(true);
                int length = s.length();
                // Up to 20 characters is accepted as typed.
                if (length <= 20) {
                    return;
                }
                // Trim the nickname to 20 characters and notify the user.
                ThreadPoolHelper.INSTANCE.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String temp = s.toString().substring(0, 20);
                        Logger.d("temp: " + temp);
                        editText.setText(temp);
                        editText.setSelection(temp.length());
                        showToastShort(R.string.settings_accouint_nick_txt_length);
                    }
                });

            }
        });
    }

    @Override
    protected AccountNicknamePresenter initPresenter() {
        return new AccountNicknamePresenter(this);
    }

    @Override
    public String moduleTag() {
        return "settings";
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_account_nick_title));
        titleBar.setRightText(getString(R.string.settings_save));
        // A missing extra gives null, which is passed straight to setInputString.
        String nickName = getIntent().getStringExtra("userNick");
        editText.setInputString(nickName);
        editText.setSelection(editText.getText().length());
        // Disabled after the text is filled in, so save stays off until the user edits.
        titleBar.setRightEnable(false);
    }

    /**
     * Returns result code 1001 with the current text under "userNick", the same key the screen
     * reads its starting nickname from.
     */
    public void setBackResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("userNick", editText.getText().toString());
        setResult(1001, intent);
    }

    private String getNickName() {
        return editText.getTextString();
    }

    @BindView(R2.id.settings_account_nickname_titleBar)
    TitleBar titleBar;

    @BindView(R2.id.settings_account_nickname_editText)
    MultiEditText editText;
}
