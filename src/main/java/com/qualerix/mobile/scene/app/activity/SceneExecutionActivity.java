/*
 * Lets the user enter or edit one voice-command execution of a scene and hands it back to the
 * caller. The type, an optional existing execution, its index and the owning scene arrive through
 * the Intent. processData then fetches the type's configuration asynchronously, and only after
 * that succeeds does initViews fill the screen from mExecutionTypeBean and mExecutionBean. Saving
 * through the title bar's right button trims and validates the text and rebuilds the full command
 * with the type's prefix. It then checks for conflicts within the scene and runs a server
 * sensitive-word check before returning the execution with setResult. The delay picker writes
 * straight into mExecutionBean, the state every step shares.
 */
package com.qualerix.mobile.scene.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.util.SoftKeyBoardUtil;
import com.qualerix.mobile.appbase.widget.popwindows.TimePickerPopWindow;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.base.utils.Triple;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.lib.base.util.TimeUtils;
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.app.view.SceneLabelLayout;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.SceneConflict;
import com.qualerix.mobile.scene.lib.bean.SceneExecutionBean;
import com.qualerix.mobile.scene.lib.bean.SceneExecutionTypeBean;
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;
import com.qualerix.mobile.viewcomponent.utils.ReplaceQualerixUtil;

import java.util.ArrayList;

public class SceneExecutionActivity extends QualerixActivity {

    /**
     * These package-private fields are assigned directly by SceneExecutionActivity_ViewBinding and
     * set back to null by its unbind.
     */
    @BindView(R2.id.scene_title_bar)
    TitleBar                   mTitleBar;
    @BindView(R2.id.scene_execution_hint)
    TextView                   mHintView;
    @BindView(R2.id.scene_execution_voice_prefix)
    TextView                   mVoicePrefixView;
    @BindView(R2.id.scene_execution_voice_input)
    MultiEditText              mVoiceInput;
    @BindView(R2.id.scene_execution_sample_title)
    TextView                   mSampleTitleView;
    @BindView(R2.id.scene_execution_sample)
    SceneLabelLayout           mSampleView;
    @BindView(R2.id.scene_execution_delay_title)
    TextView                   mDelayTitleView;
    @BindView(R2.id.scene_execution_delay_layout)
    LinearLayout               mDelayLayout;
    @BindView(R2.id.scene_execution_delay_time)
    TextView                   mDelayTimeView;

    /**
     * Execution type key, taken from the launch URI's type query parameter or else from the type
     * extra; an empty value closes the screen in processData.
     */
    private String               mType;
    /**
     * The execution being edited: the one passed as the execution extra, or, when that is absent,
     * a new bean created in processData. Voice and delay are written into it, and it is what the
     * caller receives.
     */
    private SceneExecutionBean   mExecutionBean;
    /**
     * Configuration fetched in processData; it stays null until that call succeeds, and initViews
     * and the save handler read it without a null check.
     */
    private SceneExecutionTypeBean mExecutionTypeBean;

    /**
     * The scene from the scene extra, passed to conflict detection; a missing executions list is
     * replaced by an empty one before detection.
     */
    private ScenePersonalBean    mPersonalBean;

    /**
     * Created in initVariables before processData starts, so updateTimeString, reached from
     * initViews, has a picker to update.
     */
    private TimePickerPopWindow mTimePickerPopWindow;

    // this index is for scene locate of an execution
    private int                  mIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.scene_activity_execution;
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // A missing Intent closes the screen at once. Otherwise the picker is prepared first, the
        // extras are read next, and only then does the configuration request start.
        Intent intent = getIntent();
        if (intent == null) {
            dataError();
            return;
        }
        mTimePickerPopWindow = new TimePickerPopWindow(this);
        mTimePickerPopWindow.setOnTimePickerDismiss(new TimePickerPopWindow.OnTimePickerDismiss() {
            // Confirming the picker stores the picked hour value as the execution's delay and
            // refreshes the delay label.
            @Override
            public void onOkDismiss(final int hour, final int minute, int second) {
                mExecutionBean.setDelay(hour);
                updateTimeString(hour);
            }
        });
        processIntent(intent);
        processData();
    }

    @Override
    protected void initListeners() {

        // Save action: validate the typed text, check for conflicts and sensitive words, then
        // return the execution to the caller.
        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // do voice processing
                String cmdInput = getInputString().trim();
                // Writing the trimmed text back keeps surrounding spaces out of the command.
                // Whitespace-only input becomes empty, disables the button and stops here.
                mVoiceInput.setText(cmdInput);
                mVoiceInput.setSelection(cmdInput.length());

                updateTitleBarRightButton();
                if (TextUtils.isEmpty(cmdInput)) {
                    Logger.d("This text is empty.");
                    return;
                }
                // The tts type rejects only emoji characters, while every other type rejects
                // anything StringUtils.containSymbol detects; both cases show a toast and stop.
                if ("tts".equals(mExecutionTypeBean.getType())) {
                    if (StringUtils.isEmojiCharacter(cmdInput)){
                        Logger.d("This text have emoji. cmd: " + cmdInput);
                        showToastShort(R.string.smart_cmd_tts_char_limit);
                        return;
                    }
                } else {
                    if (StringUtils.containSymbol(cmdInput)) {
                        Logger.d("This text have emoji. cmd: " + cmdInput);
                        showToastShort(R.string.smart_cmd_char_limit);
                        return;
                    }
                }

                // For example, input hello becomes ttshello for the tts type, or the configured
                // voice prefix followed by hello for other types; initViews strips the same prefix
                // when the execution is reopened.
                String fullCmd = "tts".equals(mExecutionTypeBean.getType()) ? "tts" + cmdInput : mExecutionTypeBean.getVoicePrefix() + cmdInput;
                // The voice is stored before the checks below run, so a rejected attempt still
                // leaves the new voice on mExecutionBean.
                mExecutionBean.setVoice(fullCmd);

                // This has to happen before conflict detection, which receives mPersonalBean.
                if (mPersonalBean.getExecutions() == null) {
                    // we ensure that there is a array of executions when an execution is added.
                    ArrayList<SceneExecutionBean> executions = new ArrayList<>();
                    mPersonalBean.setExecutions(executions);
                }

                // check if this execution could be accepted by user.
                SceneConflict conflict = SceneManager.Companion.getInstance().executionConflictDetection(mPersonalBean, mExecutionBean, mIndex, true);
                // Only the first reported conflict picks the message. A trigger conflict shows a
                // toast, any other type is only logged, and either way nothing is returned.
                if (conflict.isConflict()) {
                    Logger.e("scene execution conflict detected: " + conflict);
                    SceneConflict.Conflict one = conflict.get().get(0);
                    if (SceneConflict.Type.TRIGGER == one.getTargetType()) {
                        showToastShort(R.string.scene_execution_conflict_trigger);
                    } else {
                        Logger.e("we don't check conflict between an execution with other execution, something is wrong");
                    }
                    return;
                }

                // The dialog stays up until the sensitive-word check answers; on success the
                // activity finishes without hiding it.
                showLoadingDialog();
                RKAppServerManager.sensitiveWord().checkSensitive(fullCmd, new VoidCallback() {
                    @Override
                    public void onSucceed() {
                        // The check can answer after the activity is gone, so both branches return
                        // early in that case.
                        if (isNotAlive()) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("execution", mExecutionBean);
                        intent.putExtra("index", mIndex);
                        // The caller receives the execution and its index, which is -1 for a new
                        // execution, under result code 39.
                        setResult(39, intent);
                        finish();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (isNotAlive()) {
                            return;
                        }
                        // On failure the screen stays open with the text intact, and the server's
                        // message is shown.
                        hideLoadingDialog();
                        showToastShort(errorMsg);
                    }
                });
            }
        });

        // Only afterTextChanged does work: it keeps the save button enabled exactly while the
        // input is non-empty.
        mVoiceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTitleBarRightButton();
            }
        });

        // Tapping the error view repeats the configuration request.
        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processData();
            }
        });
    }

    /**
     * A type in the data URI's query takes precedence; the type extra is used only when the URI is
     * absent or has no type. A missing index extra yields -1, which marks a new execution.
     */
    private void processIntent(@NonNull Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            mType = uri.getQueryParameter("type");
        }
        if (TextUtils.isEmpty(mType)) {
            mType = intent.getStringExtra("type");
        }
        mExecutionBean = intent.getParcelableExtra("execution");
        mIndex = intent.getIntExtra("index", -1);
        mPersonalBean = intent.getParcelableExtra("scene");
    }

    /**
     * An empty type toasts and closes the screen. A failed request, or a bean with no type, shows
     * the error view, from which the user can retry.
     */
    private void processData() {
        if (TextUtils.isEmpty(mType)) {
            dataError();
            return;
        }

        showLoadingView();
        SceneManager.Companion.getInstance().getExecutionConfig(mType, new RKCallback<SceneExecutionTypeBean>() {
            @Override
            public void onSucceed(@Nullable SceneExecutionTypeBean bean) {
                if (bean == null || bean.getType() == null) {
                    showErrorView();
                    return;
                }
                hideLoadingView();
                mExecutionTypeBean = bean;
                // An execution passed in for editing is kept as it is; only a new one takes its
                // type and icon from the configuration.
                if (mExecutionBean == null) {
                    mExecutionBean = new SceneExecutionBean();
                    mExecutionBean.setType(mExecutionTypeBean.getType());
                    mExecutionBean.setIconUrl(mExecutionTypeBean.getIconUrl());
                }
                initViews();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                showErrorView();
            }
        });
    }

    private void initViews() {
        mTitleBar.setTitle(strOrEmpty(mExecutionTypeBean.getName()));

        String voiceTitle = strOrEmpty(mExecutionTypeBean.getVoiceTitle());
        mHintView.setText(ReplaceQualerixUtil.replaceQualerix(voiceTitle));

        String prefix = mExecutionTypeBean.getVoicePrefix();
        if (TextUtils.isEmpty(prefix)) {
            mVoicePrefixView.setVisibility(View.GONE);
        } else {
            mVoicePrefixView.setVisibility(View.VISIBLE);
            mVoicePrefixView.setText(prefix);
        }
        // The cap is 500 characters, and the separately shown prefix does not count toward it.
        mVoiceInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        String voiceHint = strOrEmpty(mExecutionTypeBean.getVoiceHint());
        mVoiceInput.getEditText().setHint(ReplaceQualerixUtil.replaceQualerix(voiceHint));

        String input = strOrEmpty(mExecutionBean.getVoice());

        // This reverses the save handler. For the tts type, ttshello shows as hello. For other
        // types the prefix is removed only when the text starts with it, and an empty or null
        // prefix leaves the text unchanged.
        if ("tts".equals(mExecutionTypeBean.getType())) {
            if (input.startsWith("tts")) {
                input = input.substring(3);
            }
        } else {
            if (prefix != null && prefix.length() > 0) {
                if (input.startsWith(prefix)) {
                    input = input.substring(prefix.length());
                }
            }
        }
        mVoiceInput.setText(input);
        mVoiceInput.setSelection(input.length());

        // Sample labels appear only when the configuration has samples, and tapping one replaces
        // the whole input.
        if (CollectionUtils.isNotEmpty(mExecutionTypeBean.getSamples())) {
            mSampleTitleView.setVisibility(View.VISIBLE);
            mSampleView.setVisibility(View.VISIBLE);
            mSampleTitleView.setText(strOrEmpty(mExecutionTypeBean.getSampleTitle()));
            mSampleView.setData(mExecutionTypeBean.getSamples(), new SceneLabelLayout.ICallback() {
                @Override
                public void onLabelClicked(String input) {
                    updateInput(input);
                }
            });
        } else {
            mSampleTitleView.setVisibility(View.GONE);
            mSampleView.setVisibility(View.GONE);
        }

        // The delay row exists only for delayable types. Tapping it opens the picker preset to the
        // current delay and hides the soft keyboard; a new execution (index -1) first takes the
        // configured default delay.
        if (mExecutionTypeBean.getDelayable()) {
            mDelayLayout.setVisibility(View.VISIBLE);
            mDelayTitleView.setText(strOrEmpty(mExecutionTypeBean.getDelayTitle()));
            mDelayTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTimePickerPopWindow.setTime(mExecutionBean.getDelay());
                    mTimePickerPopWindow.show();
                    SoftKeyBoardUtil.hideSoftKeyboard(SceneExecutionActivity.this, mDelayTimeView);
                }
            });
            if (mIndex == -1) {
                // we set default delay while new execution.
                mExecutionBean.setDelay(mExecutionTypeBean.getDelay());
            }
            updateTimeString(mExecutionBean.getDelay());
        } else {
            mDelayLayout.setVisibility(View.GONE);
        }
        // This runs last, so the save button matches the text just placed in the input.
        updateTitleBarRightButton();
    }

    /**
     * Replaces the input with a sample's text and moves the cursor to its end; null is logged and
     * ignored.
     */
    private void updateInput(String input) {
        if (input == null) {
            Logger.e("input should not be null");
            return;
        }
        mVoiceInput.setText(input);
        mVoiceInput.setSelection(input.length());
    }

    /**
     * Any non-empty text enables the button, whitespace included; trimming happens only when
     * saving.
     */
    private void updateTitleBarRightButton() {
        mTitleBar.setRightEnable(getInputString().length() > 0);
    }

    /**
     * Updates both the label and the picker, so the picker's next opening starts from this value.
     */
    private void updateTimeString(int hour) {
        mDelayTimeView.setText(getTimeFormatString(hour));
        mTimePickerPopWindow.setTime(hour);
    }

    /**
     * Builds the label from the second and third parts of the Triple returned by
     * TimeUtils.processSeconds; the first part is not shown, and the annotation limits callers to
     * 0 through 3599.
     */
    private String getTimeFormatString(@IntRange(from = 0, to = 3599) int second) {
        Triple<Integer, Integer, Integer> triple = TimeUtils.processSeconds(second);
        return getString(R.string.scene_cmd_time_format_txt, triple.getSecond() + "", triple.getThird() + "");

    }


    /**
     * Closes the screen after a toast, without setting a result.
     */
    private void dataError() {
        showToastShort(R.string.scene_data_error);
        finish();
    }

    /**
     * Never returns null: a missing Editable reads as an empty string.
     */
    @NonNull
    private String getInputString() {
        Editable editable = mVoiceInput.getText();
        return editable == null ? "" : editable.toString();
    }

    @NonNull
    private String strOrEmpty(String s) {
        return s == null ? "" : s;
    }

    @Override
    public String moduleTag() {
        return "SCENE";
    }
}
