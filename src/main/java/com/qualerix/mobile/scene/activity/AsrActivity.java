/*
 * Lets the user edit or delete one ASR trigger phrase of a scene. initData reads the original
 * text, the dirty and new flags, the scene and the position from the Intent extras, then fills the
 * editor. The title bar's right button saves the text. It checks the trimmed text, swaps the
 * original for the new text in SceneManager, and finishes with result 31. If validation fails, it
 * restores the original and shows a toast instead. The bottom bar deletes the trigger after
 * confirmation and finishes with result 35.
 */
package com.qualerix.mobile.scene.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.lib.xbase.scene.SceneManager;
import com.qualerix.mobile.lib.xbase.scene.bean.SceneBean;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;
import com.qualerix.mobile.scene.R;

public class AsrActivity extends QualerixActivity {


    @Override
    public String getPageType() {
        return "SCENE";
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }


    @BindView(R.id.scene_title_bar)
    TitleBar titleBar;

    @BindView(R.id.scene_asr_txt_edit)
    MultiEditText asrTxtEdit;

    @BindView(R.id.scene_asr_bottom_bar)
    BottomBar bottomBar;

    /**
     * True when the caller opens the screen for a trigger that does not exist yet; it hides the
     * delete bar and is echoed back in both the save and delete results.
     */
    private boolean newAsr;

    /**
     * Selects the scene-scoped SceneManager calls (removeSceneAsr, insertSceneAsr, both guarded by
     * a non-empty sceneRid) over the plain removeAsr and addAsr; both results send it back as
     * false.
     */
    private boolean asrDirtyFlag;
    /**
     * The trigger text as passed in; the save path removes it before validating the edit and
     * re-adds it if validation fails, and the delete path deletes and returns it.
     */
    private String asrText;
    private SceneBean sceneInfo;
    /**
     * Set to an empty string rather than null when no scene was passed, so the TextUtils.isEmpty
     * guards below skip the scene-scoped calls.
     */
    private String sceneRid;

    @Override
    protected int getLayoutId() {
        return R.layout.scene_activity_asr;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.scene_asr_txt));
        asrText = getIntent().getStringExtra("asrStr");
        asrDirtyFlag = getIntent().getBooleanExtra("asrDirtyFlag", false);
        sceneInfo = getIntent().getParcelableExtra("sceneInfo");

        if (sceneInfo != null) {
            sceneRid = sceneInfo.getRid();
        } else {
            sceneRid = "";
        }
        newAsr = getIntent().getBooleanExtra("isNewAsr", false);
        // Prefill only when there is text; the cursor goes to the end so typing appends to it.
        if (!TextUtils.isEmpty(asrText)) {
            asrTxtEdit.getEditText().setText(asrText);
            asrTxtEdit.getEditText().setSelection(asrText.length());
        }
        // Initial state of the save button; afterwards the TextWatcher keeps it in step with the
        // text.
        titleBar.setRightEnable(asrTxtEdit.getEditText().getText().length() > 0);

        // A new trigger has nothing to delete, so the delete bar is hidden.
        if (newAsr) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.setEnabled(true);
        }

    }

    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String asrStr = asrTxtEdit.getTextString();
                // Empty text returns with only a log line; whitespace-only text falls through to
                // the trim check below, which also shows a toast.
                if (TextUtils.isEmpty(asrStr)) {
                    LogUtil.warn("This edit text is empty.");
                    return;
                }
                asrStr = asrStr.trim();
                if (TextUtils.isEmpty(asrStr)) {
                    LogUtil.warn("This edit text trim  is empty.");
                    showToastCentered(R.string.smart_asr_length_limit);
                    return;
                }
                // The 3-character minimum is checked after trim and before the wake word is taken
                // out. For example, "  ab " trims to "ab" (length 2) and is rejected.
                if (asrStr.length() < 3) {
                    LogUtil.warn("This edit text trim  is empty.");
                    showToastCentered(R.string.smart_asr_length_limit);
                    return;
                }
                asrStr = StringUtils.filterQualerix(asrStr);

                // Defaults to -1 when the extra is absent; it is the index used to reinsert the
                // original on failure and is passed back unchanged in the result.
                int indexOfCurrentAsr = getIntent().getIntExtra("sectionPosition", -1);
                LogUtil.info("get current asr time index: " + indexOfCurrentAsr);

                // Removing the original before isAsrValid means the check runs on the manager's
                // state without it; every exit from this handler then either adds the new text or
                // puts the original back.
                if (asrDirtyFlag) {
                    if (!TextUtils.isEmpty(sceneRid)) {
                        SceneManager.getInstance().removeSceneAsr(asrText, sceneRid);
                    }
                } else {
                    SceneManager.getInstance().removeAsr(asrText, sceneRid);
                }

                // On success the new text is registered and returned with result code 31, together
                // with newAsr and the sectionPosition the caller passed.
                if (SceneManager.getInstance().isAsrValid(asrStr)) {
                    SceneManager.getInstance().addAsr(asrStr, sceneRid);
                    Intent intent = new Intent();
                    intent.putExtra("asrStr", asrStr);
                    intent.putExtra("asrDirtyFlag", false);
                    intent.putExtra("isNewAsr", newAsr);
                    intent.putExtra("sectionPosition", getIntent().getIntExtra("sectionPosition", -1));
                    setResult(31, intent);
                    finish();
                } else {
                    // A conflict with a command gets its own message; any other rejection shows
                    // the generic one.
                    if (SceneManager.getInstance().isAsrConflictWithCmd(asrStr)) {
                        showToast(R.string.smart_asr_trigger_conflict_with_cmd);
                    } else {
                        showToast(R.string.smart_asr_trigger_dirty);
                    }

                    // Put the original asr back
                    if (asrDirtyFlag) {
                        if (!TextUtils.isEmpty(sceneRid)) {
                            SceneManager.getInstance().insertSceneAsr(indexOfCurrentAsr, asrText, sceneRid);
                        }
                    } else {
                        SceneManager.getInstance().addAsr(asrText, sceneRid);
                    }
                }
            }
        });


        asrTxtEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the save button for any non-empty text, including whitespace-only text,
                // which the save handler then rejects.
                titleBar.setRightEnable(s.length() > 0);
            }
        });

        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only from the confirmation dialog's positive button.
                setRetryListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int indexOfCurrentAsr = getIntent().getIntExtra("sectionPosition", -1);
                        LogUtil.info("get current asr time index: " + indexOfCurrentAsr);

                        // The manager is only touched when both the original text and a scene rid
                        // exist; result code 35 is set either way and carries the original text.
                        if (!TextUtils.isEmpty(asrText) && !TextUtils.isEmpty(sceneRid)) {
                            SceneManager.getInstance().deleteAsr(asrText, sceneRid);
                        }

                        Intent intent = new Intent();
                        intent.putExtra("asrStr", asrText);
                        intent.putExtra("asrDirtyFlag", false);
                        intent.putExtra("isNewAsr", newAsr);
                        intent.putExtra("sectionPosition", getIntent().getIntExtra("sectionPosition", -1));
                        setResult(35, intent);
                        dialog.dismiss();
                        EventTracker.trackAsrDelete(getUriSite());
                        finish();
                    }
                });
            }
        });

    }

    /**
     * Shows a delete-confirmation dialog: the positive button runs the given listener, the
     * negative one only dismisses.
     */
    private void setRetryListener(DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.scene_common_delete_confirm)
                .setPositiveButton(R.string.scene_common_delete_confirm_yes, listener)
                .setNegativeButton(R.string.scene_common_delete_confirm_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create()
                .show();
    }

}
