/*
 * Collects the new voice account's name, gender and age, using VoiceAccountInfoBaseActivity for
 * the input widgets and pickers. It needs the device id and type id from step 2 and finishes at
 * once without them. Three text watchers keep the next button's enabled state in line with the
 * inputs. onNextClick validates the name, turns the gender text into a number and routes to step 4
 * with the device ids and a VoiceAccountInfo.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.VoiceAccountExtensionsKt;
import com.qualerix.mobile.core.account.model.VoiceAccountInfo;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

public class VoiceAccountAddStep3Activity extends VoiceAccountInfoBaseActivity {

    @BindView(R2.id.voice_account_step3_btn)
    TextView nextBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_voice_account_add_step3;
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        return null;
    }

    /**
     * Read from the intent in initVariables and forwarded unchanged to step 4.
     */
    private String deviceId;
    private String deviceTypeId;

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        deviceId = getIntent().getStringExtra("deviceId");
        deviceTypeId = getIntent().getStringExtra("deviceTypeId");
        // A missing id ends the screen, and the return also skips the editor styling below; step 4
        // needs both ids to look up the device.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceTypeId)) {
            Logger.e("VoiceAccountAddStep3Activity mSelectedDevice null");
            finish();
            return;
        }
        // Styles the inherited name editor with this screen's colors and hint.
        getMultiEditText().setBottomLienColor(getCompatColor(R.color.common_text_black_color));
        getMultiEditText().getEditText().setHint(R.string.voice_account_add_step3_edit_hint);
        getMultiEditText().getEditText().setHintTextColor(getCompatColor(R.color.common_hint_color));
    }

    @Override
    protected void initListeners() {
        // Each watcher reruns checkNextBtnState after any change to the name, age or gender text,
        // so the button always reflects all three inputs.
        getMultiEditText().getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNextBtnState();
            }
        });
        getAgeTxt().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNextBtnState();
            }
        });
        getGenderTxt().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNextBtnState();
            }
        });
        // Tapping the gender or age row toggles the matching picker from the base class.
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
    }

    @OnClick(R2.id.voice_account_step3_btn)
    public void onNextClick() {
        // Validation runs in order and stops at the first failure with its own toast: empty, blank
        // after trim, wrong characters or too long, then a duplicate name.
        String name = getMultiEditText().getEditText().getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToastShort(R.string.voice_account_add_step3_edit_hint);
            return;
        }
        // Trimming comes before the later checks, so a name such as "  Lily  " is tested as
        // "Lily", with length 4.
        name = name.trim();
        if (TextUtils.isEmpty(name)) {
            showToastShort(R.string.voice_account_add_step3_edit_hint);
            return;
        }
        // The limit is 10 characters after trimming, so an 11-character name fails even if
        // StringUtils.containZhEn accepts it.
        if (!StringUtils.containZhEn(name) || name.length() > 10) {
            showToastShort(R.string.voice_account_add_step3_edit_error);
            return;
        }
        // Compares the trimmed name against the voice accounts held by the account center.
        boolean isRepeat = VoiceAccountExtensionsKt.isRepeatVoiceAccount(RKAccountCenter.Companion.getInstance(), name);
        if (isRepeat) {
            showToastShort(R.string.voice_account_add_step3_edit_repeat);
            return;
        }

        String genderStr = getGenderTxt().getText().toString();
        // Gender is coded 1 when the chosen text equals the first entry of getGenderArray(), and 0
        // for anything else, including the second entry.
        int gender = 0;
        if (genderStr.equals(getGenderArray()[0])) {
            gender = 1;
        }
        // Age is parsed as a base-10 int from the age text, which by then differs from the age
        // hint because the button is enabled.
        VoiceAccountInfo info = new VoiceAccountInfo(name, gender, Integer.parseInt(getAgeTxt().getText().toString()));
        // Step 3 stays on the back stack, and step 4 receives the ids again along with the info as
        // a Parcelable extra.
        Router("qualerix://settings/voiceAccount/add/step4")
                .putExtra("deviceId", deviceId)
                .putExtra("deviceTypeId", deviceTypeId)
                .putExtra("voiceInfo", info).start();
    }

    /**
     * Enables the button only when the name is non-empty and both the gender and age texts differ
     * from their hint strings. For example, a typed name while the age field still shows its hint
     * leaves the button disabled. A whitespace-only name passes here but is rejected in
     * onNextClick.
     */
    private void checkNextBtnState() {
        if (!TextUtils.isEmpty(getMultiEditText().getText())
                && !getString(R.string.voice_account_add_step3_gender_hint).equals(getGenderTxt().getText().toString())
                && !getString(R.string.voice_account_add_step3_age_hint).equals(getAgeTxt().getText().toString())) {
            nextBtn.setEnabled(true);
        } else {
            nextBtn.setEnabled(false);
        }
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
