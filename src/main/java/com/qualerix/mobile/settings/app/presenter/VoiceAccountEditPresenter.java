/*
 * Sends the edited voice account to the account center. On success it finishes the screen and
 * hands back the same object that was submitted. On failure it logs the error and shows a
 * save-failed toast, and the screen stays open so the user can try again.
 */
package com.qualerix.mobile.settings.app.presenter;

import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.VoiceAccountExtensionsKt;
import com.qualerix.mobile.core.account.model.VoiceAccountInfo;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.VoiceAccountEditActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

/**
 * Presenter that saves the edited voice account and returns it to the caller.
 */
public class VoiceAccountEditPresenter extends QualerixActivityPresenter<VoiceAccountEditActivity> {

    public VoiceAccountEditPresenter(VoiceAccountEditActivity activity) {
        super(activity);
    }

    public void updateVoiceInfo(final VoiceAccountInfo voiceAccountInfo) {
        VoiceAccountExtensionsKt.updateVoiceInfo(RKAccountCenter.Companion.getInstance(),
                voiceAccountInfo, new VoidCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()) return;
                // Returns the object the caller submitted, not data read back from the server.
                getActivity().finishAndSetResult(voiceAccountInfo);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e(" updateVoiceInfo errorCode =" + errorCode +
                        "failed  ;errorMsg=" + errorMsg);
                if (!isActivityBind()) return;
                // Both callbacks check binding first, because the reply can arrive after the
                // screen is gone.
                getActivity().showToastShort(getString(R.string.voice_account_edit_save_failed));
            }
        });
    }
}
