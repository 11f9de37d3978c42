/*
 * Shows the outcome of adding a voiceprint account, read from the parcelable "voiceResult" extra,
 * as one of three states: success, user cancel or failure, each with its own texts and Lottie
 * animation. The same state test runs twice, once in initVariables to build the screen and again
 * in the result button's click handler to choose where to go. On success the child mode and child
 * voice switches are preset from the account's birth year. Pressing the button then writes their
 * states into the account and passes it to the presenter, and saveVoiceAccountSuccess decides
 * whether to stay or return to the list.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.account.model.VoiceAccountInfo;
import com.qualerix.mobile.core.account.model.event.EventVoiceAccount;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.presenter.VoiceAccountAddResultPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

import java.util.Calendar;

public class VoiceAccountAddResultActivity extends VoiceAccountBaseActivity<VoiceAccountAddResultPresenter> {


    @BindView(R2.id.settings_activity_voice_account_add_result_btn)
    TextView resultBtn;
    @BindView(R2.id.settings_activity_voice_account_add_result_root)
    RelativeLayout rootLayer;
    @BindView(R2.id.settings_activity_voice_account_add_result_txt)
    TextView resultTxt;
    @BindView(R2.id.settings_activity_voice_account_add_result_des_txt)
    TextView desTxt;
    @BindView(R2.id.settings_activity_voice_account_add_result_lav)
    LottieAnimationView lottie;
    @BindView(R2.id.settings_activity_voice_account_add_result_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.settings_voice_account_child_setting_layer)
    View childLayer;//儿童设置的layer
    @BindView(R2.id.voice_account_child_sound_listen_icon)
    IconTextView listenIcon;
    @BindView(R2.id.voice_account_child_sound_switch)
    SwitchCompat soundSwitch;
    @BindView(R2.id.voice_account_child_module_switch)
    SwitchCompat moduleSwitch;

    private EventVoiceAccount eventVoiceAccount;

    /**
     * Upper age bound, inclusive, at which both child switches start checked on success.
     */
    public static final int CHILDREN_AGE = 12;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_voice_account_add_result;
    }

    @Override
    protected VoiceAccountAddResultPresenter initPresenter() {
        return new VoiceAccountAddResultPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.voice_account_add));
        titleBar.setLeftIconVisibility(false);

        // A missing extra is treated like a failure, so the screen still offers a retry.
        eventVoiceAccount = getIntent().getParcelableExtra("voiceResult");
        if (eventVoiceAccount == null) {
            failed();
        } else {
            if (eventVoiceAccount.getSuccess()) {
                success();
            } else if ("ERROR_USER_CANCEL".equals(eventVoiceAccount.getCode())) {
                userCancel();
            } else {
                failed();
            }
        }
    }

    @Override
    protected void initListeners() {
        // The branches must stay in step with initVariables so the button does what its label
        // says: retry for null or failure, back to the list for a cancel, save for success.
        resultBtn.setOnClickListener(v -> {
            if (eventVoiceAccount == null) {
                Router("qualerix://settings/voiceAccount/add/step4").start();
            } else if (eventVoiceAccount.getSuccess()) {
                VoiceAccountInfo voice = eventVoiceAccount.getVoice();
                // A success without an account object has nothing to save, so it goes straight to
                // the list.
                if (voice == null) {
                    Router("qualerix://settings/voice_account_list").start();
                    return;
                }
                // The switches are stored as 1 for on and 0 for off before the account is handed
                // to the presenter.
                voice.setChildMode(moduleSwitch.isChecked() ? 1 : 0);
                voice.setChildVoice(soundSwitch.isChecked() ? 1 : 0);
                getPresenter().updateVoiceAccountInfo(voice);
            } else if ("ERROR_USER_CANCEL".equals(eventVoiceAccount.getCode())) {
                Router("qualerix://settings/voice_account_list").start();
            } else {
                Router("qualerix://settings/voiceAccount/add/step4").start();
            }
        });
        listenIcon.setOnClickListener(v -> showListenPopWindow());
    }

    private void success() {
        resultTxt.setText(getString(R.string.voice_account_add_result_success_result));
        desTxt.setText(getString(R.string.voice_account_add_result_success_des));
        resultBtn.setText(R.string.voice_account_add_result_success_btn);

        lottie.setImageAssetsFolder("images/");
        lottie.setSpeed(0.7f);
        lottie.setAnimation("voice_add_success.json");
        lottie.playAnimation();
        // Only the success state shows the child settings; cancel and failure hide them.
        childLayer.setVisibility(View.VISIBLE);
        setChildModuleData(eventVoiceAccount.getVoice());
    }

    private void userCancel() {
        resultTxt.setText(getString(R.string.voice_account_add_result_cancel));
        desTxt.setText("");
        resultBtn.setText(getString(R.string.voice_account_add_result_cancel_ok));

        lottie.setImageAssetsFolder("images/");
        lottie.setSpeed(0.7f);
        lottie.setAnimation("voice_add_user_cancel.json");
        lottie.playAnimation();
        childLayer.setVisibility(View.GONE);
    }


    private void failed() {
        // Raises the result button 80dp above the bottom to make room for the extra link added
        // below it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) resultBtn.getLayoutParams();
        layoutParams.bottomMargin = SizeUtils.dp2px(80);
        resultBtn.setLayoutParams(layoutParams);
        TextView textView = new TextView(this);
        textView.setTextColor(getCompatColor(R.color.common_gray_text));
        textView.setText(getString(R.string.voice_account_add_result_failed_next_try));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so the link is centred horizontally and pinned to the
        // parent's bottom.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        params.bottomMargin = SizeUtils.dp2px(21);
        textView.setPadding(0, SizeUtils.dp2px(22), 0, SizeUtils.dp2px(22));
        // The link leaves the add flow for the settings index instead of retrying.
        textView.setOnClickListener(v -> Router("qualerix://settings/index").start());
        rootLayer.addView(textView, params);


        lottie.setImageAssetsFolder("images/");
        lottie.setSpeed(0.7f);
        resultTxt.setText(getString(R.string.voice_account_add_result_failed_result));
        desTxt.setText(getString(R.string.voice_account_add_result_failed_des));
        resultBtn.setText(getString(R.string.voice_account_add_result_failed_restart));
        lottie.setAnimation("voice_add_failed.json");
        lottie.playAnimation();
        childLayer.setVisibility(View.GONE);
    }

    private void setChildModuleData(VoiceAccountInfo voiceInfo) {
        // Without an account both switches start unchecked.
        if (voiceInfo == null) {
            this.moduleSwitch.setChecked(false);
            this.soundSwitch.setChecked(false);
            return;
        }

        // Age is the calendar year difference only, ignoring month and day; for example a
        // difference of 12 checks both switches and 13 leaves both off.
        int age = Calendar.getInstance().get(Calendar.YEAR) - voiceInfo.getBirthYear();
        this.moduleSwitch.setChecked((age <= CHILDREN_AGE));
        this.soundSwitch.setChecked((age <= CHILDREN_AGE));
    }


    /**
     * When isNeedUpdate is true the presenter's auto update flag is switched off and the screen
     * stays open; otherwise the account list opens and this screen finishes.
     */
    public void saveVoiceAccountSuccess(boolean isNeedUpdate) {
        if (isNeedUpdate) {
            getPresenter().setAutoUpdate(false);
        } else {
            Router("qualerix://settings/voice_account_list").start();
            finish();
        }

    }

    /**
     * Returns the parsed extra, which is null when the intent carried none.
     */
    public EventVoiceAccount getVoiceAccountInfo() {
        return this.eventVoiceAccount;
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
