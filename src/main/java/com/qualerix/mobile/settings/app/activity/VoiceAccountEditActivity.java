/*
 * Edits an existing voice account passed in the intent under "voiceInfo". It fills the name
 * editor, gender and age texts and two child switches from that object. When the title bar's right
 * button is tapped, it validates the edits, writes them back into the same object and hands it to
 * the presenter. The name, gender and age widgets belong to the base activity, and the four fields
 * declared here are bound by VoiceAccountEditActivity_ViewBinding. If the extra is missing the
 * activity finishes at once, and finishAndSetResult returns an account to the caller with result
 * code 6001.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.VoiceAccountExtensionsKt;
import com.qualerix.mobile.core.account.model.VoiceAccountInfo;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.presenter.VoiceAccountEditPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class VoiceAccountEditActivity extends VoiceAccountInfoBaseActivity<VoiceAccountEditPresenter> {

    @BindView(R2.id.voice_account_add_edit_titlebar)
    TitleBar titleBar;

    @BindView(R2.id.voice_account_child_sound_listen_icon)
    IconTextView listenIcon;

    @BindView(R2.id.voice_account_child_sound_switch)
    SwitchCompat soundSwitch;

    @BindView(R2.id.voice_account_child_module_switch)
    SwitchCompat moduleSwitch;

    /**
     * Loaded once in initVariables and changed in place on save, so the presenter receives the
     * same instance that was read from the intent.
     */
    private VoiceAccountInfo voiceAccountInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_voice_account_edit;
    }

    @Override
    protected VoiceAccountEditPresenter initPresenter() {
        return new VoiceAccountEditPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.voice_account_edit_title));
        // Read under the same "voiceInfo" key that finishAndSetResult uses for the result intent.
        voiceAccountInfo = getIntent().getParcelableExtra("voiceInfo");
        // With no account there is nothing to edit, so the method returns before
        // initVoiceAccountInfo would dereference the null field.
        if (voiceAccountInfo == null) {
            finish();
            return;
        }
        initVoiceAccountInfo();
    }

    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = getMultiEditText().getEditText().getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToastShort(R.string.voice_account_add_step3_edit_hint);
                    return;
                }
                // The raw empty check runs first and the trimmed check second, so a name of only
                // spaces such as "   " passes the first test but is rejected here.
                name= name.trim();
                if (TextUtils.isEmpty(name)) {
                    showToastShort(R.string.voice_account_add_step3_edit_hint);
                    return;
                }
                // The trimmed name must pass StringUtils.containZhEn and be at most 10 characters
                // long; an 11-character name shows the error toast.
                if (!StringUtils.containZhEn(name) || name.length() > 10) {
                    showToastShort(R.string.voice_account_add_step3_edit_error);
                    return;
                }
                String age = getAgeTxt().getText().toString();
                // If the age text still shows its hint, no year was chosen; initVoiceAccountInfo
                // puts that hint there when the birth year is 0.
                if (TextUtils.isEmpty(age) || getString(R.string.voice_account_add_step3_age_hint).equals(age)) {
                    showToastShort(R.string.voice_account_add_step3_age_hint);
                    return;
                }
                String gender = getGenderTxt().getText().toString();
                if (TextUtils.isEmpty(gender) || getString(R.string.voice_account_add_step3_gender_hint).equals(gender)) {
                    showToastShort(R.string.voice_account_add_step3_gender_hint);
                    return;
                }
                // A name that is already taken is rejected, except when it is this account's own
                // current name, so saving without renaming still works.
                if (VoiceAccountExtensionsKt.isRepeatVoiceAccount(RKAccountCenter.Companion.getInstance(), name)
                        && !voiceAccountInfo.getVoiceName().equals(name)) {
                    showToastShort(R.string.voice_account_add_step3_edit_repeat);
                    return;
                }
                // Gender is coded 1 when the shown text equals the first gender entry and 0
                // otherwise, matching how initVoiceAccountInfo displays it.
                boolean isMale = gender.equals(getGenderArray()[0]);
                voiceAccountInfo.setGender(isMale ? 1 : 0);
                voiceAccountInfo.setVoiceName(name);
                // The age text holds a birth year, because initVoiceAccountInfo writes
                // getBirthYear into it; the hint case was already turned away above.
                voiceAccountInfo.setBirthYear(Integer.valueOf(getAgeTxt().getText().toString()));
                // Each switch is stored as 1 when checked and 0 when not, the same coding
                // initVoiceAccountInfo reads back.
                voiceAccountInfo.setChildMode(moduleSwitch.isChecked() ? 1 : 0);
                voiceAccountInfo.setChildVoice(soundSwitch.isChecked() ? 1 : 0);
                getPresenter().updateVoiceInfo(voiceAccountInfo);
            }
        });
        getMultiEditText().getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The save button is enabled only while the raw name is non-empty; whitespace-only
                // names are caught by the save handler.
                titleBar.setRightEnable(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getGenderLayer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleGenderPicker();
            }
        });

        getAgeLayer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAgePicker();
            }
        });
        listenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListenPopWindow();
            }
        });
    }

    /**
     * Copies the account into the widgets. The cursor is placed after the name, gender 1 shows the
     * first gender entry and any other value shows the second, and birth year 0 shows the age hint
     * instead of a number.
     */
    private void initVoiceAccountInfo() {
        String name = voiceAccountInfo.getVoiceName();
        getMultiEditText().setBottomLienColor(getCompatColor(R.color.common_text_black_color));
        getMultiEditText().getEditText().setText(name);
        if (!TextUtils.isEmpty(name)) {
            getMultiEditText().getEditText().setSelection(name.length());
        }
        getGenderTxt().setText(1 == voiceAccountInfo.getGender() ? getGenderArray()[0] : getGenderArray()[1]);
        if (voiceAccountInfo.getBirthYear() == 0) {
            getAgeTxt().setText(R.string.voice_account_add_step3_age_hint);
        } else {
            getAgeTxt().setText(String.valueOf(voiceAccountInfo.getBirthYear()));
        }
        soundSwitch.setChecked(1 == voiceAccountInfo.getChildVoice());
        moduleSwitch.setChecked(1 == voiceAccountInfo.getChildMode());
    }

    /**
     * The parameter shadows the field, so the argument, not the field, is put into the result
     * intent before the activity finishes.
     */
    public void finishAndSetResult(VoiceAccountInfo voiceAccountInfo) {
        voiceAccountInfo.setVoiceName(voiceAccountInfo.getVoiceName());
        Intent intent = new Intent();
        intent.putExtra("voiceInfo", voiceAccountInfo);
        setResult(6001, intent);
        finish();
    }

    @Override
    public String moduleTag() {
        return "settings";
    }

}
