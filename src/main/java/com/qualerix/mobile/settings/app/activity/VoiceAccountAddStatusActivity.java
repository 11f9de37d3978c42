/*
 * Shows a looping progress animation while a voice account is being added, then moves to the
 * result screen when asked. The activity creates its own VoiceAccountAddStatusPresenter.
 * routerToResult is public so that a caller holding this activity, such as that presenter, can end
 * the wait by passing the finished EventVoiceAccount.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.mobile.core.account.model.event.EventVoiceAccount;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.presenter.VoiceAccountAddStatusPresenter;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

public class VoiceAccountAddStatusActivity extends QualerixActivity<VoiceAccountAddStatusPresenter> {

    @BindView(R2.id.settings_activity_voice_account_add_status_lav)
    LottieAnimationView lottie;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_voice_account_add_status;
    }

    @Override
    protected VoiceAccountAddStatusPresenter initPresenter() {
        return new VoiceAccountAddStatusPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // The animation is loaded by asset file name and set to loop, so it keeps repeating until
        // the activity finishes rather than stopping after one pass.
        lottie.setAnimation("voice_add_ing.json");
        lottie.loop(true);
        lottie.playAnimation();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public String moduleTag() {
        return "settings";
    }

    public void routerToResult(EventVoiceAccount account) {
        // Finishing here means Back from the result screen does not return to this animation.
        finish();
        // The EventVoiceAccount travels under the "voiceResult" extra key, so the result screen
        // must read it with that exact key.
        Router("qualerix://settings/voiceAccount/add/result").putExtra("voiceResult", account).start();
    }
}
