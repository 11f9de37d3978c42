/*
 * Lets the user edit a nickname that arrives in the "userNick" extra. The title bar's save button
 * starts disabled, and a text watcher enables it whenever the field is non-empty. Text longer than
 * 20 characters is cut to 20 on a later UI-thread pass, with a toast. Save passes the current text
 * to the presenter. returnNick sets result code 1001 with a "userNick" extra, the code the account
 * page checks for its request 1000.
 */
package com.qualerix.mobile.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.thread.UiThreadExecutor;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.presenter.AccountNickPresenter;

/**
 * 个人信息设置 - 昵称设置页面
 */

public class AccountNickActivity extends QualerixActivity {
    @BindView(R2.id.settings_account_nick_title)
    TitleBar titleBar;
    @BindView(R2.id.settings_account_nick_edit)
    MultiEditText editText;

    @Override
    protected BasePresenter createPresenter() {
        return newNickPresenter();
    }

    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_account_nickname;
    }

    protected AccountNickPresenter newNickPresenter() {
        return new AccountNickPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_account_nick_title));
        titleBar.setRightText(getString(R.string.settings_save));
        editText.setInputString(getIntent().getStringExtra("userNick"));
        // Places the cursor after the prefilled nickname.
        editText.setSelection(editText.getText().length());
        // Save stays disabled until the watcher sees non-empty text, so an unchanged page cannot
        // save.
        titleBar.setRightEnable(false);
    }

    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard drops taps while save is disabled, e.g. when the field has been
                // cleared to empty.
                if (titleBar.isRightEnable()) {
                    showStatus(false);
                    ((AccountNickPresenter) getPresenter()).updateNick(getNickText());
                }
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
            public void afterTextChanged(final Editable editable) {
                // An empty field disables save; any other length enables it, including an
                // over-long one that is about to be cut.
                if (editable.length() <= 0) {
                    titleBar.setRightEnable(false);
                } else {
                    titleBar.setRightEnable(true);
                    // Example: pasting text 23 characters long posts the runnable below, which
                    // keeps the first 20.
                    if (editable.length() > 20) {
                        // 截断超长昵称, 延后到下一次执行以免在回调中修改文本
                        UiThreadExecutor.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                String temp = editable.toString().substring(0, 20);
                                LogUtil.debug("temp: " + temp);
                                // Setting the text triggers afterTextChanged again, but the length
                                // is now 20, so no further runnable is posted.
                                editText.setText(temp);
                                editText.setSelection(temp.length());
                                showToast(R.string.settings_accouint_nick_txt_length);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Only sets the result, with code 1001 and the current text under "userNick"; it does not
     * finish the page.
     */
    public void returnNick() {
        Intent intent = new Intent();
        intent.putExtra("userNick", editText.getText().toString());
        setResult(1001, intent);
    }

    /**
     * Reads through getTextString, while returnNick reads getText().toString().
     */
    private String getNickText() {
        return editText.getTextString();
    }

}
