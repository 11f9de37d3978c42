/*
 * Edits a device's nickname. The field is prefilled from the "deviceNick" extra with the cursor at
 * the end. The save button starts disabled and is enabled only while the field has text. A save
 * passes the "deviceId" extra and the current text to DeviceNickPresenter.
 */
package com.qualerix.mobile.settings.activity;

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
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.presenter.DeviceNickPresenter;

/**
 * 设备昵称设置
 */
@SuppressWarnings("rawtypes")
public class DeviceNickActivity extends QualerixActivity {
    @BindView(R2.id.settings_nickname_titlebar)
    TitleBar titleBar;
    @BindView(R2.id.settings_nickname_edit)
    MultiEditText editText;
    /**
     * Taken from the "deviceId" extra in initData and passed unchanged to the presenter on save.
     */
    private String deviceId;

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
        return R.layout.settings_activity_nickname;
    }

    protected DeviceNickPresenter newPresenter() {
        return new DeviceNickPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_nickname_title));
        titleBar.setRightText(getString(R.string.settings_save));
        editText.setInputString(getIntent().getStringExtra("deviceNick"));
        // Calls length() on the extra directly, so the "deviceNick" extra must be present.
        // DeviceMainActivity supplies it when it opens this page.
        editText.getEditText().setSelection(getIntent().getStringExtra("deviceNick").length());
        deviceId = getIntent().getStringExtra("deviceId");
        // Disabled even though the field is prefilled, so saving needs at least one edit. Each
        // edit runs afterTextChanged and sets the button's state again.
        titleBar.setRightEnable(false);
    }

    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                // Checks the enabled flag, so the presenter is not called while the button is
                // disabled.
                if (titleBar.isRightEnable()) {
                    showStatus(false);
                    ((DeviceNickPresenter) getPresenter()).updateDeviceNick(deviceId, getNickName());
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
            public void afterTextChanged(Editable s) {
                // The button tracks emptiness after every edit. Clearing the field disables it,
                // and typing one character enables it, so an empty nickname cannot be submitted.
                if (s.length()>0) {
                    titleBar.setRightEnable(true);
                } else {
                    titleBar.setRightEnable(false);
                }
            }
        });
    }

    private String getNickName() {
        return editText.getTextString();
    }
}
