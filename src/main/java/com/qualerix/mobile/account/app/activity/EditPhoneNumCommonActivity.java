/*
 * Phone-number entry screen whose mode comes from the URI it was opened with: register, reset
 * password, or check phone for account deletion. An empty URI closes the screen; otherwise
 * initView sets texts and shows the agreement checkbox per mode. A text watcher keeps
 * currentPhoneNum, with spaces removed, and the next button in step, and in register mode the
 * checkbox must also be ticked. The next button validates the number with the China or non-China
 * rule picked through the country picker. It then routes to the code screen with the phone, area
 * and a flag matching CheckScodeCommonActivity's three flows.
 */
package com.qualerix.mobile.account.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.account.app.R;
import com.qualerix.mobile.account.app.R2;
import com.qualerix.mobile.account.app.presenter.EditPhoneNumCommonPresenter;
import com.qualerix.mobile.appbase.util.EditTextUtils;
import com.qualerix.mobile.appbase.util.SoftKeyBoardUtil;
import com.qualerix.mobile.appbase.widget.popwindows.OnePickerPopWindow;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

/**
 * 手机号输入页面，用于注册、重置密码和验证手机号
 */
public class EditPhoneNumCommonActivity extends AccountBaseActivity<EditPhoneNumCommonPresenter> {

    private static final int MAX_CHINA_PHONE_LENGTH = 13;
    private static final int MAX_AMERICA_PHONE_LENGTH = 12;

    @BindView(R2.id.account_activity_register_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.account_activity_register_tips)
    IconTextView tipsTv;
    @BindView(R2.id.account_activity_register_et)
    MultiEditText editText;
    @BindView(R2.id.account_activity_register_areaTv)
    IconTextView areaTv;
    @BindView(R2.id.account_activity_register_area_layer)
    LinearLayout areaLayer;
    @BindView(R2.id.account_activity_register_deleteIcon)
    IconTextView deleteIcon;
    @BindView(R2.id.account_activity_register_btn)
    Button nextFab;
    @BindView(R2.id.account_activity_register_checkbox_layer)
    LinearLayout checkboxLayer;
    @BindView(R2.id.account_activity_register_checkbox)
    CheckBox checkBox;
    @BindView(R2.id.account_activity_register_agreement)
    TextView agreementTv;

    /**
     * selectCountry keeps the full picker string so the picker reopens on the same entry. isChina
     * starts true and picks the rule checkPhoneNumber applies. isRegister is set by initView and
     * gates the login link and the checkbox rule.
     */
    private String selectCountry;
    private String currentPhoneNum;
    private boolean isChina = true;
    private boolean isRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_edit_phone_common;
    }

    @Override
    protected EditPhoneNumCommonPresenter initPresenter() {
        return new EditPhoneNumCommonPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        parseUri();
    }

    private void parseUri() {
        // 处理通用跳转
        if (TextUtils.isEmpty(getUriSite())) {
            Logger.e("Uri is null, so finish..");
            finish();
            return;
        }
        Logger.d("UriSite: " + getUriSite());
        initView();
    }

    private void initView() {
        // 只允许输入13位
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CHINA_PHONE_LENGTH)});
        // A URI outside these three cases leaves the title and tips unset and isRegister false.
        switch (getUriSite()) {
            case "qualerix://account/register":
                titleBar.setTitle("");
                titleBar.setRightText(getString(R.string.account_login_txt));
                tipsTv.setText(getString(R.string.account_register_edit_photonum_tips));
                editText.setHint(getString(R.string.account_register_edit_photonum_hint));
                checkboxLayer.setVisibility(View.VISIBLE);
                setAgreementContent(getString(R.string.account_register_agreement), agreementTv, 3, 9);
                isRegister = true;
                break;
            case "qualerix://account/resetPassword":
                titleBar.setTitle(getString(R.string.account_reset_password_txt));
                tipsTv.setText(getString(R.string.account_forget_pwd_tips));
                checkboxLayer.setVisibility(View.GONE);
                isRegister = false;
                break;
            case "qualerix://account/checkPhone":
                titleBar.setTitle(getString(R.string.account_checkphone_txt));
                tipsTv.setText(getString(R.string.account_forget_pwd_tips));
                checkboxLayer.setVisibility(View.GONE);
                isRegister = false;
                break;
        }
        // 默认按钮为不可用
        setNextDisable(nextFab);
    }

    @Override
    protected void initListeners() {
        // The picker writes the chosen area straight into areaTv, which the next button later
        // sends as the area.
        areaLayer.setOnClickListener(v -> toggleCountryPicker(areaTv));

        // The right text is set only in register mode, and this handler also acts only then: it
        // opens login and closes this screen.
        titleBar.setRightOnClickListener(v -> {
            if (isRegister) {
                Router("qualerix://account/login").start();
                finish();
            }
        });

        nextFab.setOnClickListener(v -> {
            // 验证手机号
            if (!EditTextUtils.checkPhoneNumber(isChina, currentPhoneNum)) {
                Logger.d("mather phoneNum nextIv to light");
                showToastShort(R.string.account_edit_phone_error_tips);
                return;
            }
            switch (getUriSite()) {
                case "qualerix://account/register":
                    // Checked again here as well as in the button state, so a registration cannot
                    // proceed without the agreement.
                    if (!checkBox.isChecked()) {
                        showToastShort("你还未同意用户服务协议和隐私协议");
                        return;
                    }
                    // The area sent is the text shown in areaTv, which is the first word of the
                    // picked country string.
                    Router("qualerix://account/checkscode")
                            .putExtra("phoneNum", currentPhoneNum)
                            .putExtra("area", areaTv.getText())
                            .putExtra("flag", "registerScode")
                            .start();
                    break;
                case "qualerix://account/resetPassword":
                    Router("qualerix://account/checkscode")
                            .putExtra("phoneNum", currentPhoneNum)
                            .putExtra("area", areaTv.getText())
                            .putExtra("flag", "forgetScode")
                            .start();
                    break;
                // Only the deletion flow closes this screen after routing, so going back from the
                // code screen skips number entry; register and reset keep this screen underneath.
                case "qualerix://account/checkPhone":
                    Router("qualerix://account/checkscode")
                            .putExtra("phoneNum", currentPhoneNum)
                            .putExtra("area", areaTv.getText())
                            .putExtra("flag", "deleteAccount")
                            .start();
                    finish();
                    break;
            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Reads the widget's full text rather than s and filters out spaces, so the stored
                // number has no separators. phoneNumTextChange then gets the change position to
                // adjust editText.
                currentPhoneNum = EditTextUtils.filterSpace(EditPhoneNumCommonActivity.this.editText.getText().toString().trim());
                EditTextUtils.phoneNumTextChange(s.toString().trim(), start, before, editText);
                // 没有输入数字或注册时未同意协议，设置按钮为不可用
                if (TextUtils.isEmpty(currentPhoneNum) || (isRegister && !checkBox.isChecked())) {
                    deleteIcon.setVisibility(View.GONE);
                    setNextDisable(nextFab);
                } else {
                    // The delete icon follows the same rule as the button, so it is hidden
                    // whenever the field is empty.
                    deleteIcon.setVisibility(View.VISIBLE);
                    setNextEnable(nextFab);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText triggers the watcher above, which empties currentPhoneNum, hides this
                // icon and disables the button.
                editText.setText("");
            }
        });

        // The checkbox layer is hidden outside register mode, so in practice this rule only
        // decides the button there.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 如果同意按钮已勾选且手机号已输入数字，则下一步可用
            if (!TextUtils.isEmpty(currentPhoneNum) && isChecked) {
                setNextEnable(nextFab);
            } else {
                setNextDisable(nextFab);
            }
        });
    }

    /**
     * Hides the keyboard, fills the picker from the presenter's country list and preselects the
     * previous choice, which is null on first open.
     */
    public void toggleCountryPicker(final TextView textView) {
        SoftKeyBoardUtil.hideSoftKeyboard(this, textView);
        OnePickerPopWindow onePickerPopWindow = new OnePickerPopWindow(this);
        onePickerPopWindow.setDatasource(getPresenter().getCountryInfoList());
        onePickerPopWindow.setOnPickerDismiss(new OnePickerPopWindow.onPickerDismiss() {
            @Override
            public void onOkDismiss(String dataStr) {
                // The picked string is split on spaces and only its first word is shown. isChina
                // compares that shown text with the localized China name, so picking another
                // country switches checkPhoneNumber to the non-China rule.
                String[] strArr = dataStr.split(" ");
                textView.setText(strArr[0]);
                selectCountry = dataStr;
                isChina = getString(R.string.account_china).equals(textView.getText());
            }
        });
        onePickerPopWindow.showWithValue(selectCountry);
    }

    @Override
    public String moduleTag() {
        return "account";
    }
}
