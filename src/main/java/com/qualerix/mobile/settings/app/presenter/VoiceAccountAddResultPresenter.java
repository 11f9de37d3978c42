/*
 * Sends a voice account to the account center. onLoadData does this automatically when the
 * activity's event reports success and carries voice info, marking the update as automatic. The
 * activity can also call updateVoiceAccountInfo directly. On success isAutoUpdate is passed to
 * saveVoiceAccountSuccess, and setAutoUpdate lets a caller change that flag before a manual
 * update.
 */
package com.qualerix.mobile.settings.app.presenter;

import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.VoiceAccountExtensionsKt;
import com.qualerix.mobile.core.account.model.VoiceAccountInfo;
import com.qualerix.mobile.core.account.model.event.EventVoiceAccount;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.VoiceAccountAddResultActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

public class VoiceAccountAddResultPresenter extends QualerixActivityPresenter<VoiceAccountAddResultActivity> {

    /**
     * False by default; set true only by onLoadData's automatic path, or through setAutoUpdate.
     */
    private  boolean isAutoUpdate;
    public VoiceAccountAddResultPresenter(VoiceAccountAddResultActivity activity) {
        super(activity);
    }



    @Override
    public void onLoadData() {
        super.onLoadData();
        EventVoiceAccount  event = getActivity().getVoiceAccountInfo();
        // A null event, null voice info or unsuccessful event sends nothing and leaves the flag
        // unchanged.
        if (event ==null ||event.getVoice() ==null || !event.getSuccess()) return;
        isAutoUpdate = true;
        updateVoiceAccountInfo(event.getVoice());
    }

    /**
     * The flag is read when the reply arrives, not when this method is called, so a setAutoUpdate
     * call made in between changes what the activity receives.
     */
    public void updateVoiceAccountInfo(VoiceAccountInfo voiceInfo) {
        VoiceAccountExtensionsKt.updateVoiceInfo(RKAccountCenter.Companion.getInstance(),
                voiceInfo, new VoidCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()) return;
                getActivity().saveVoiceAccountSuccess(isAutoUpdate);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // On failure the flag is kept and a resource string is shown as a toast; no retry
                // is made.
                if (!isActivityBind()) return;
                Logger.e(" updateVoiceInfo errorCode =" +errorCode +
                        "failed  ;errorMsg="+  errorMsg);
                getActivity().showToastShort(getString(R.string.voice_account_edit_save_failed));
            }
        });
    }

    public void setAutoUpdate(boolean autoUpdate) {
        isAutoUpdate = autoUpdate;
    }
}
