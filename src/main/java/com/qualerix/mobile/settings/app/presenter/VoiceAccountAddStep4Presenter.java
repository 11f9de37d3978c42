/*
 * Asks the account center to start voice enrollment for the given device. On success it moves to
 * the status screen, where VoiceAccountAddStatusPresenter waits for the result. On failure it logs
 * and shows a retry toast.
 */
package com.qualerix.mobile.settings.app.presenter;

import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.VoiceAccountExtensionsKt;
import com.qualerix.mobile.core.account.model.VoiceAccountInfo;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.activity.VoiceAccountAddStep4Activity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

/**
 * Presenter that asks the device to start voice enrollment and then opens the status screen.
 */
public class VoiceAccountAddStep4Presenter extends QualerixActivityPresenter<VoiceAccountAddStep4Activity> {

    public VoiceAccountAddStep4Presenter(VoiceAccountAddStep4Activity activity) {
        super(activity);
    }

    public void startVoice(String deviceId, String deviceTypeId, VoiceAccountInfo voiceAccountInfo) {
        VoiceAccountExtensionsKt.startVoice(RKAccountCenter.Companion.getInstance(), voiceAccountInfo,
                deviceId, deviceTypeId, new VoidCallback() {
            @Override
            public void onSucceed() {
                // The request finishes asynchronously. By then the screen may be gone, and nothing
                // is routed.
                if (!isActivityBind()) return;
                getActivity().routerToStatus();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("startVoice failed errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
                if (!isActivityBind()) return;
                // The error code and message are logged only. The user sees one generic network
                // message for every failure.
                getActivity().showToastShort("网络异常，请重试");
            }
        });
    }
}
