/*
 * A screen for renaming one device. It reads deviceId and deviceTypeId from the intent, looks up
 * the device, fills the editor with its current nick and disables Save. Each edit compares the
 * text with the device's stored nick to turn Save on or off. Save sends both ids and the edited
 * text to the presenter's updateNickname.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.presenter.NicknamePresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

public class DeviceNickActivity extends QualerixActivity<NicknamePresenter> {

    @BindView(R.id.settings_nickname_titleBar)
    TitleBar titleBar;
    @BindView(R.id.settings_nickname_editText)
    MultiEditText editText;

    private String currentDeviceId;
    private String currentDeviceTypeId;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_nickname;
    }

    @Override protected NicknamePresenter initPresenter() {
        return new NicknamePresenter(this);
    }

    @Override protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_nickname_title));
        titleBar.setRightText(getString(R.string.settings_save));
        currentDeviceId =  getIntent().getStringExtra("deviceId");
        currentDeviceTypeId = getIntent().getStringExtra("deviceTypeId");
        RKDevice rkDevice = RKDeviceCenter.Companion.getInstance().getDevice(currentDeviceId,currentDeviceTypeId);
        // If the ids match no device, the screen closes instead of showing an empty editor.
        if (rkDevice == null){
            finish();
            return;
        }
        String deviceName = rkDevice.getNick();
        editText.setInputString(deviceName);
        // Places the cursor after the last character of the existing nick, for example at position
        // 7 for "Kitchen".
        editText.getEditText().setSelection(deviceName.length());
        // Save starts disabled because the text still equals the stored nick.
        titleBar.setRightEnable(false);
    }


    @Override protected void initListeners() {

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects a click made while Save is disabled.
                if (!titleBar.isRightEnable()){
                    return;
                }
                getPresenter().updateNickname(currentDeviceId,currentDeviceTypeId,getNickName());
            }
        });

        editText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {

                updateBtnStatus(s);
            }

            private void updateBtnStatus(Editable s) {
                // Fetches the device again on each edit, so the comparison uses the nick as stored
                // at that moment.
                RKDevice rkDevice = RKDeviceCenter.Companion.getInstance().getDevice(currentDeviceId,currentDeviceTypeId);
                String rkDeviceNick = rkDevice.getNick();
                String str = s.toString();
                // Save is enabled only for text that is not empty and differs from the stored
                // nick. With "Kitchen" stored, "Kitchen" or "" keeps it off, and "Kitchen2" turns
                // it on.
                if (TextUtils.isEmpty(str) || str.equals(rkDeviceNick)){
                    titleBar.setRightEnable(false);
                }else {
                    titleBar.setRightEnable(true);
                }
            }
        });
    }

    private String getNickName(){
        return editText.getTextString();
    }

    @Override public String moduleTag() {
        return "settings";
    }
}
