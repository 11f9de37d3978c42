/*
 * Holds the chosen device and the VoiceAccountInfo from step 3, and starts voice enrollment
 * through its presenter when the bottom button is pressed. routerToStatus is public so that a
 * caller, such as the presenter, can move on to the status screen.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.qualerix.mobile.core.account.model.VoiceAccountInfo;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.presenter.VoiceAccountAddStep4Presenter;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

public class VoiceAccountAddStep4Activity extends QualerixActivity<VoiceAccountAddStep4Presenter> {
    private VoiceAccountInfo voiceAccountInfo;
    private RKDevice mSelectedDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_voice_account_add_step4;
    }

    @Override
    protected VoiceAccountAddStep4Presenter initPresenter() {
        return new VoiceAccountAddStep4Presenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // The fields are filled from the intent only while either one is missing.
        if (mSelectedDevice == null || voiceAccountInfo == null) {
            String deviceId = getIntent().getStringExtra("deviceId");
            String deviceTypeId = getIntent().getStringExtra("deviceTypeId");
            voiceAccountInfo = getIntent().getParcelableExtra("voiceInfo");
            // Looks up the device in the device center by id and type id; a null result leads to
            // finishing below.
            mSelectedDevice = RKDeviceCenter.Companion.getInstance().getDevice(deviceId, deviceTypeId);
        }
        // Without both a device and the info this step cannot start enrollment, so the screen
        // closes.
        if (mSelectedDevice == null || voiceAccountInfo == null) {
            finish();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public String moduleTag() {
        return "settings";
    }

    @OnClick(R2.id.voice_account_step4_btn)
    public void onBottomBtnClick() {
        if (mSelectedDevice == null) return;
        // If the device is offline at click time, this shows a toast and does not call the
        // presenter.
        if (!RKDeviceExtensionsKt.isOnline(mSelectedDevice)) {
            showToastShort("当前设备离线");
        } else {
            // Only an online device reaches the presenter, which gets the id, the type id and the
            // info.
            getPresenter().startVoice(mSelectedDevice.getId(), mSelectedDevice.getDeviceTypeId(), voiceAccountInfo);
        }
    }

    public void routerToStatus() {
        // Only the info is forwarded, so the status screen gets no device ids, and this screen is
        // not finished.
        Router("qualerix://settings/voiceAccount/add/status").putExtra("voiceInfo", voiceAccountInfo).start();
    }
}
