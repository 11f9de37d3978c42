package com.qualerix.mobile.account.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.account.util.ScodeTextFormatter;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.util.SpanUtils;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;

public class EditPhoneNumCommonActivity extends QualerixActivity {

    @BindView(R.color.settings_split_line)
    TitleBar titleBar;
    @BindView(R.color.settings_system_update_rbar_bg)
    IconTextView tipsTv; //提示文字
    @BindView(R.color.settings_text_black)
    EditText editText;
    @BindView(R.color.settings_system_update_rbar_color)
    TextView areaTv; //手机号前缀地区描述
    @BindView(R.color.settings_text_blue)
    IconTextView deleteIcon;
    @BindView(R.color.settings_text_grey)
    Button nextFab;

    /**
     * Last number parsed from the field by the text watcher; the next button reads it, so it
     * reflects the text as of the latest edit.
     */
    private String phoneNum;
    /**
     * Area of the number being typed; false at start matches the 13-character limit set in
     * setupUiForUri, and each tap on areaTv flips it.
     */
    private boolean isUsArea = false;

    @Override
    public String getPageType() {
        return "account";
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return com.qualerix.mobile.account.R.layout.account_activity_edit_phone_common;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        nextFab.setEnabled(false);
        checkUri();
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    /**
     * A null or empty URI site ends the screen, because both setupUiForUri and the next button
     * pick their behaviour from it.
     */
    private void checkUri() {
        if (TextUtils.isEmpty(getUriSite())) {
            LogUtil.error("Uri is null, so finish..");
            finish();
        } else {
            LogUtil.debug("UriSite: " + getUriSite());
            setupUiForUri();
        }
    }

    /**
     * Applies the 13-character limit of the default area; a URI site other than the two handled
     * cases keeps the layout's own title and tips.
     */
    private void setupUiForUri() {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        String uriSite = getUriSite();
        switch (uriSite) {
            case "qualerix://account/resetPassword":
                titleBar.setTitle(getString(com.qualerix.mobile.account.R.string.account_reset_password_txt));
                setTipsText(getString(com.qualerix.mobile.account.R.string.account_forget_pwd_tips));
                break;
            case "qualerix://account/register":
                titleBar.setTitle("");
                titleBar.setRightText(getString(com.qualerix.mobile.account.R.string.account_login_txt));
                setTipsText(getString(com.qualerix.mobile.account.R.string.account_register_edit_photonum_tips));
                editText.setHint(getString(com.qualerix.mobile.account.R.string.account_register_edit_photonum_hint));
                break;

            default:
                break;
        }
    }

    public void enableNextButton() {
        nextFab.setEnabled(true);
    }

    public void disableNextButton() {
        nextFab.setEnabled(false);
    }


    @Override
    protected void initListeners() {
        areaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the US area: the new 12-character filter only limits later input,
                // so text already longer than 12 is cut here by hand, e.g. 13 characters become
                // the first 12.
                if (!isUsArea) {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                    areaTv.setText(getString(com.qualerix.mobile.account.R.string.account_america));

                    String num = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(num) && num.length() > 12) {
                        editText.setText(num.substring(0, 12));
                        editText.setSelection(editText.getText().length());//光标放在最后
                    }

                } else {
                    // Switching back restores the 13-character limit; no cutting is needed because
                    // the limit only grows.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                    areaTv.setText(getString(com.qualerix.mobile.account.R.string.account_china));
                }
                // Flipped after the branch, so the branch tests the area being left, not the one
                // being entered.
                isUsArea = !isUsArea;
            }
        });

        // The right title text is set only for the register flow; tapping it opens login and
        // closes this screen.
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startRouter("qualerix://account/login")
                        .start();
                finish();

            }
        });

        nextFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled for any non-empty parsed number, so the format check for
                // the chosen area happens only here, with a toast on failure.
                if (!ScodeTextFormatter.isPhoneNumValid(isUsArea, phoneNum)) {
                    LogUtil.debug("mather phoneNum nextIv to light");
                    showToast(com.qualerix.mobile.account.R.string.account_edit_phone_error_tips);
                } else {
                    String uriSite = getUriSite();
                    // Both flows open the same check-code route and differ only in the flag value;
                    // any other URI site does nothing.
                    switch (uriSite) {
                        case "qualerix://account/register":
                            startRouter("qualerix://account/checkscode")
                                    .putExtra("phoneNum", phoneNum)
                                    .putExtra("area", isUsArea)
                                    .putExtra("flag", "registerScode")
                                    .start();
                            break;
                        case "qualerix://account/resetPassword":
                            startRouter("qualerix://account/checkscode")
                                    .putExtra("phoneNum", phoneNum)
                                    .putExtra("area", isUsArea)
                                    .putExtra("flag", "forgetScode")
                                    .start();
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Parsed from the editor's current trimmed text before formatEditText runs; an
                // empty result hides the delete icon and disables next.
                phoneNum = ScodeTextFormatter.parsePhoneNum(editText.getText().toString().trim());

                ScodeTextFormatter.formatEditText(s.toString().trim(), start, before, editText);
                if (TextUtils.isEmpty(phoneNum)) {
                    deleteIcon.setVisibility(View.GONE);
                    disableNextButton();
                } else {
                    deleteIcon.setVisibility(View.VISIBLE);
                    enableNextButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires the text watcher, which recomputes phoneNum and, when
                // it parses empty, hides this icon and disables the next button.
                editText.setText("");

            }
        });
    }

    /**
     * Wraps the text in a span coloured #9B9B9B before showing it in the tips view.
     */
    private void setTipsText(String text) {
        SpannableStringBuilder sp = SpanUtils.buildColoredText(text, parseColor("#9B9B9B"));
        tipsTv.setText(sp);
    }

}
