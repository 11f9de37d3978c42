/*
 * Lets the user add or edit the spoken phrase that triggers a scene, and returns it to the caller
 * as an activity result. The intent supplies the existing phrase, its index, the new/edit flag and
 * the scene. The phrase is shown right away, but the title, hint, limit and sample texts appear
 * only once initData is called with a trigger type bean. Saving filters the text, checks its
 * length and content, and rejects it when SceneManager reports a conflict. It then waits for the
 * server's sensitive-word check before finishing with result code 38.
 */
package com.qualerix.mobile.scene.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.app.presenter.SceneTriggerVoicePresenter;
import com.qualerix.mobile.scene.app.view.SceneLabelLayout;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.SceneConflict;
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean;
import com.qualerix.mobile.scene.lib.bean.SceneTriggerTypeBean;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.utils.ReplaceQualerixUtil;

/**
 * 语音内容
 *
 * 模式: 新增 / 编辑
 *
 */
public class SceneTriggerVoiceActivity extends QualerixActivity<SceneTriggerVoicePresenter> {

    @BindView(R2.id.scene_title_bar)
    TitleBar mTitleBar;
    @BindView(R2.id.scene_trigger_voice_hint)
    TextView mInputHint;
    @BindView(R2.id.scene_trigger_voice_input)
    MultiEditText mInput;
    @BindView(R2.id.scene_trigger_voice_input_limit)
    TextView mInputLimit;
    @BindView(R2.id.scene_trigger_voice_sample_title)
    TextView mSampleTitleView;
    @BindView(R2.id.scene_trigger_voice_sample)
    SceneLabelLayout mSampleView;

    private ScenePersonalBean mPersonalBean;
    /**
     * Null until initData accepts a bean; initViews reads it without a check, so it must not run
     * earlier.
     */
    private SceneTriggerTypeBean mTriggerTypeBean;
    /**
     * Taken from the "new" extra, false when absent, and sent back unchanged in the result.
     */
    private boolean misNew;
    private String mTriggerVoice;
    /**
     * Stays -1 when the intent has no "index" extra; it is passed to conflict detection and echoed
     * back in the result.
     */
    private int mTriggerIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.scene_activity_trigger_voice;
    }

    @Override
    protected SceneTriggerVoicePresenter initPresenter() {
        return new SceneTriggerVoicePresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent) {
            processIntent(intent);
        }
        // Runs even without an intent, so a null phrase leaves an empty input and a disabled save
        // button.
        setInput(mTriggerVoice);
    }

    @Override
    protected void initListeners() {
        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filtered text is written back and the caret moved to its end, so the user
                // sees exactly what is checked and saved.
                final String str = StringUtils.filterQualerix(getInput());
                Logger.w("save trigger: " + str);
                mInput.setText(str);
                mInput.setSelection(str.length());
                mTitleBar.setRightEnable(str.length() > 0);
                // Rejects the text when containZhEnNum returns false or fewer than 2 characters
                // remain; for example, a single "a" is refused with the limit toast.
                if (!StringUtils.containZhEnNum(str) || str.length() < 2) {
                    showToastLong(R.string.scene_edit_trigger_limit);
                    return;
                }
                SceneConflict sceneConflict = SceneManager.Companion.getInstance().triggerConflictDetection(mPersonalBean, str, mTriggerIndex, true);
                if (sceneConflict.isConflict()) {
                    Logger.e("scene trigger conflict detected: " + sceneConflict);
                    // Only the first reported conflict picks the message: a TRIGGER target gets
                    // the trigger message, and any other target gets the execution one.
                    SceneConflict.Conflict conflict = sceneConflict.get().get(0);
                    if (SceneConflict.Type.TRIGGER == conflict.getTargetType()) {
                        showToastShort(R.string.scene_trigger_conflict_trigger);
                    } else {
                        showToastShort(R.string.scene_trigger_conflict_execution);
                    }
                    return;
                }
                // The dialog is hidden only on failure; on success the activity finishes instead.
                showLoadingDialog();
                RKAppServerManager.sensitiveWord().checkSensitive(str, new VoidCallback() {
                    @Override
                    public void onSucceed() {
                        // The callback can arrive after the activity is gone, so both branches
                        // stop early when it is not alive.
                        if (isNotAlive()) {
                            return;
                        }
                        Intent intent = new Intent();
                        // Uses the same keys that processIntent reads, so the caller gets the
                        // phrase, flag and index back in the shape it sent.
                        intent.putExtra("asrStr", str);
                        intent.putExtra("new", misNew);
                        intent.putExtra("index", mTriggerIndex);
                        setResult(38, intent);
                        finish();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (isNotAlive()) {
                            return;
                        }
                        hideLoadingDialog();
                        showToastShort(errorMsg);
                    }
                });
            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the save button enabled exactly while the input is non-empty.
                mTitleBar.setRightEnable(getInput().length() > 0);
            }
        });

        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error view asks the presenter to load the voice config again.
                getPresenter().getVoiceConfig();
            }
        });
    }

    private void processIntent(@NonNull Intent intent) {
        misNew = intent.getBooleanExtra("new", false);
        mTriggerVoice = intent.getStringExtra("asrStr");
        mTriggerIndex = intent.getIntExtra("index", -1);
        mPersonalBean = intent.getParcelableExtra("scene");
    }

    /**
     * Never returns null, so callers can take its length or pass it to the filter directly.
     */
    @NonNull
    private String getInput() {
        Editable editable = mInput.getText();
        return editable == null ? "" : editable.toString();
    }

    private void initViews() {
        mTitleBar.setTitle(strOrEmpty(mTriggerTypeBean.getName()));
        mInputHint.setText(ReplaceQualerixUtil.replaceQualerix(strOrEmpty(mTriggerTypeBean.getTriggerHint())));
        // Caps the inner edit text at 500 characters; the length filter cuts longer pasted text.
        mInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        mInputLimit.setText(strOrEmpty(mTriggerTypeBean.getSummary()));
        // The sample title and labels are shown only for a non-empty sample list; tapping a label
        // replaces the whole input with its text.
        if (CollectionUtils.isNotEmpty(mTriggerTypeBean.getSamples())) {
            mSampleTitleView.setVisibility(View.VISIBLE);
            mSampleView.setVisibility(View.VISIBLE);
            mSampleTitleView.setText(strOrEmpty(mTriggerTypeBean.getSampleTitle()));
            mSampleView.setData(mTriggerTypeBean.getSamples(), new SceneLabelLayout.ICallback() {
                @Override
                public void onLabelClicked(String text) {
                    setInput(text);
                }
            });
        } else {
            mSampleTitleView.setVisibility(View.GONE);
            mSampleView.setVisibility(View.GONE);
        }
    }

    public void initData(SceneTriggerTypeBean sceneTriggerTypeBean) {
        // A null bean, or a bean without a type, counts as a failed load and shows the error view
        // instead of the form.
        if (null == sceneTriggerTypeBean || null == sceneTriggerTypeBean.getType()) {
            showErrorView();
            return;
        }
        hideLoadingView();
        mTriggerTypeBean = sceneTriggerTypeBean;
        initViews();
    }

    /**
     * Null becomes empty text, the caret goes to the end, and the save button follows the new
     * content.
     */
    private void setInput(String text) {
        mInput.setText(strOrEmpty(text));
        mInput.setSelection(strOrEmpty(text).length());
        mTitleBar.setRightEnable(getInput().length() > 0);
    }

    private String strOrEmpty(String text) {
        return null == text ? "" : text;
    }

    @Override
    public String moduleTag() {
        return "SCENE";
    }
}
