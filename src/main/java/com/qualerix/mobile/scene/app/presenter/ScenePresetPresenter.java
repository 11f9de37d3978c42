/*
 * Shows one preset scene and lets the user add it as a personal scene. onLoadData fetches the
 * preset by the id given to the constructor, keeps the result in mBean and builds image,
 * description, trigger and execution rows from it. addPresetScene works only after that load has
 * stored mBean. Voice scenes go through SceneManager's conflict detection and timing scenes
 * through a per-trigger time check; any conflict opens a dialog whose OK button routes to the
 * scene editor instead of adding. With no conflict, addScene saves the scene, posts the result on
 * EventBus and closes the page.
 */
package com.qualerix.mobile.scene.app.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.router.Router;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.activity.ScenePresetActivity;
import com.qualerix.mobile.scene.app.adapter.item.preset.ScenePresetDescItem;
import com.qualerix.mobile.scene.app.adapter.item.preset.ScenePresetExecutionItem;
import com.qualerix.mobile.scene.app.adapter.item.preset.ScenePresetImageItem;
import com.qualerix.mobile.scene.app.adapter.item.preset.ScenePresetSectionItem;
import com.qualerix.mobile.scene.app.adapter.item.preset.ScenePresetTriggerItem;
import com.qualerix.mobile.scene.app.util.SceneCompatUtil;
import com.qualerix.mobile.scene.app.util.SceneTimeTriggerUtil;
import com.qualerix.mobile.scene.app.view.ScenePresetDialog;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.SceneConflict;
import com.qualerix.mobile.scene.lib.bean.SceneExecutionBean;
import com.qualerix.mobile.scene.lib.bean.SceneExtBean;
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean;
import com.qualerix.mobile.scene.lib.bean.ScenePresetDataBean;
import com.qualerix.mobile.scene.lib.bean.SceneTimeTriggerBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public class ScenePresetPresenter extends QualerixActivityPresenter<ScenePresetActivity> {

    /**
     * Set only by a successful, non-null load; it stays null before that or after a failed load,
     * and addPresetScene then only logs.
     */
    private ScenePresetDataBean mBean;
    private final String mSceneId;

    public ScenePresetPresenter(ScenePresetActivity activity, String id) {
        super(activity);
        mSceneId = id;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        loadPresetSceneData();
    }

    public void loadPresetSceneData() {
        getActivity().showLoadingView();
        SceneManager.Companion.getInstance().getPresetScene(mSceneId, new RKCallback<ScenePresetDataBean>() {
            @Override
            public void onSucceed(@Nullable ScenePresetDataBean data) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().hideLoadingView();
                // Loading is hidden before the null check, so an empty answer switches straight to
                // the error view.
                if (null == data) {
                    getActivity().showErrorView();
                    return;
                }
                mBean = data;
                handleData(data);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().showErrorView();
            }
        });
    }

    private void handleData(@NonNull ScenePresetDataBean data) {
        SceneExtBean ext = data.getExt();
        // Without ext there is no scene name for the title, so nothing is shown; the loading view
        // is already hidden at this point.
        if (ext == null) {
            Logger.e("data.getExt() is null");
            return;
        }
        List<BaseItem> itemList = new ArrayList<>();
        // Image and description rows appear only when their text is non-empty, while both section
        // headers and the trigger row are always added.
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            itemList.add(new ScenePresetImageItem(data.getImageUrl()));
        }
        if (!TextUtils.isEmpty(data.getInstruction())) {
            itemList.add(new ScenePresetDescItem(data.getInstruction()));
        }
        itemList.add(new ScenePresetSectionItem(data.getTriggerTitle()));
        itemList.add(new ScenePresetTriggerItem(data));
        itemList.add(new ScenePresetSectionItem(data.getExecutionTitle()));
        List<SceneExecutionBean> executions = data.getExecutions();
        if (executions != null) {
            for (SceneExecutionBean execution : executions) {
                if (execution == null) {
                    continue;
                }
                itemList.add(new ScenePresetExecutionItem(execution));
            }
        }
        ((ScenePresetActivity) getActivity()).setData(ext.getName(), itemList);
    }

    public void addPresetScene() {
        if (mBean != null) {
            SceneExtBean ext = mBean.getExt();
            if (ext != null) {
                RKUTCenter.presetSceneAdd(ext.getName());
                // Types other than voice and timing skip every check and go straight to addScene.
                switch (ext.getType()) {
                    case "voice":
                        // Only the voice case uses conflict detection; a conflict stops the add
                        // and shows the editing dialog instead.
                        SceneConflict sceneConflict =
                                SceneManager.Companion.getInstance().conflictDetection(mBean);
                        if (sceneConflict.isConflict()) {
                            checkVoiceSceneConflict(mBean, sceneConflict);
                            return;
                        }
                        break;
                    case "timing":
                        // index counts the triggers already checked, so it ends up as the position
                        // of the first conflicting trigger; with triggers at 0 and 1 where only
                        // the second clashes, the dialog receives index 1.
                        int index = 0;
                        if (CollectionUtils.isEmpty(mBean.getTimeTriggers())) {
                            Logger.e("current scene timeTriggers is null");
                            return;
                        }
                        // Checked before the loop, so an unsupported device gets a toast and never
                        // reaches the conflict dialog.
                        if (!SceneCompatUtil.isCurrentDeviceSupportTime()) {
                            getActivity().showToastShort(getString(R.string.scene_device_not_suppot_time_scene));
                            return;
                        }
                        for (SceneTimeTriggerBean timeTriggerBean : mBean.getTimeTriggers()) {
                            Pair<Boolean, String> isTimeConflict = SceneTimeTriggerUtil.isTimeSceneConflict(timeTriggerBean,
                                    mBean.getRid());
                            if (isTimeConflict.first) {
                                showTimeSceneConflictDialog(index, isTimeConflict.second);
                                return;
                            }
                            ++index;
                        }
                        break;
                }
                addScene(ext);
                return;
            }
        }
        Logger.e("preset scene info is empty");
    }


    /**
     * OK opens the editor for mBean.convert() with index -1, a true conflict flag and the position
     * of the clashing trigger; request code 10 lets the activity pick up the editor's result.
     */
    private void showTimeSceneConflictDialog(final int index, String time) {
        final ScenePresetDialog dialog = new ScenePresetDialog(getActivity(),
                new ScenePresetDialog.ICallback() {
                    @Override
                    public void onOk() {
                        Logger.e("open edit scene");
                        new Router.Builder(getActivity(), "qualerix://scene/scene/edit")
                                .putExtra("scene", mBean.convert())
                                .putExtra("index", -1)
                                .putExtra("conflict", true)
                                .putExtra("conflict_index", index)
                                .startForResult(10);
                    }
                });
        dialog.setContent(getString(R.string.scene_conflict_trigger_time, time)).show();
    }

    private void addScene(final SceneExtBean extBean) {
        SceneManager.Companion.getInstance().addScene(mBean, new RKCallback<ScenePersonalBean>() {
            @Override
            public void onSucceed(@Nullable ScenePersonalBean sceneBean) {
                Logger.e("addPresetScene onSucceed");
                // Analytics and the EventBus post below run before the binding check, so listeners
                // refresh their scene lists even when this page has already closed.
                RKUTCenter.presetSceneAddSucceed(extBean.getName());
                //刷新列表
                EventBus.getDefault().post(sceneBean);
                if (!isActivityBind()) {
                    return;
                }
                getActivity().showToastShort(R.string.scene_add_preset_scene_succeed);
                getActivity().finish();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // Failure is logged and recorded in analytics whether or not the page is still
                // bound; only the toast needs the activity.
                Logger.e("addPresetScene onFailed: " + errorCode + " " + errorMsg);
                RKUTCenter.presetSceneAddFailed(extBean.getName());
                if (!isActivityBind()) {
                    return;
                }
                getActivity().showToastShort(R.string.scene_add_preset_scene_failed);
            }
        });
    }

    /**
     * Builds the dialog text from the first reported conflict only. targetScene is the scene being
     * added, while conflict.getTarget() is the existing scene it clashes with, and getTargetIndex
     * points into that existing scene's triggers or executions.
     */
    private void checkVoiceSceneConflict(ScenePersonalBean targetScene, SceneConflict sceneConflict) {
        Logger.e("conflict has been detected");
        SceneConflict.Conflict conflict = sceneConflict.get().get(0);
        final int index = conflict.getTargetIndex();
        // Stays empty when a needed list or ext is missing or the index is out of range, which
        // falls back to the common conflict text below.
        String errorTips = "";

        List<String> originTrigger = targetScene.getTriggers();
        List<SceneExecutionBean> originExecution = targetScene.getExecutions();

        String sceneName = "";
        ScenePersonalBean originScene = conflict.getTarget();
        if (originScene.getExt() != null) {
            sceneName = originScene.getExt().getName();
        }

        if (originTrigger != null && originExecution != null &&
                originScene.getExt() != null && originScene.getTriggers() !=
                null && originScene.getExecutions() != null) {

            List<String> trigger = originScene.getTriggers();
            List<SceneExecutionBean> execution = originScene.getExecutions();

            SceneExtBean sceneExt = originScene.getExt();
            // Trigger against trigger names the clashing trigger; trigger against execution names
            // the clashing execution's voice text; any other pairing names the trigger at the same
            // index.
            if (conflict.getOriginType() == SceneConflict.Type.TRIGGER &&
                    conflict.getTargetType() == SceneConflict.Type.TRIGGER) {
                if (trigger.size() > index) {
                    errorTips = getString(R.string.scene_conflict_trigger_trigger,
                            sceneName,
                            trigger.get(index)
                    );
                }
            } else if (conflict.getOriginType() == SceneConflict.Type.TRIGGER &&
                    conflict.getTargetType() == SceneConflict.Type.EXECUTION) {
                if (execution.size() > index) {
                    String voiceResult = execution.get(index).getVoice();
                    // For a voice-type existing scene the leading tts marker is cut off, so
                    // ttsgood night becomes good night in the message.
                    if (SceneManager.Type.VOICE.isType(sceneExt.getType())&& voiceResult !=
                            null && voiceResult.startsWith("tts")) {
                        voiceResult =
                                voiceResult.substring(voiceResult.indexOf("tts") +
                                        "tts".length(), voiceResult.length());
                    }
                    errorTips = getString(R.string.scene_conflict_trigger_execution,
                            sceneName,
                            voiceResult
                    );
                }
            } else {
                if (trigger.size() > index) {
                    errorTips = getString(R.string.scene_conflict_execution_trigger,
                            sceneName,
                            trigger.get(index)
                    );
                }
            }
        }
        if (TextUtils.isEmpty(errorTips)) {
            errorTips = getString(R.string.scene_conflict_common);
        }

        final ScenePresetDialog dialog = new ScenePresetDialog(getActivity(),
                new ScenePresetDialog.ICallback() {
                    @Override
                    public void onOk() {
                        Logger.e("open edit scene");
                        // Unlike the time dialog, the conflict extra here carries the value
                        // returned by SceneConflict.Companion.put rather than a boolean, and no
                        // conflict index is passed.
                        new Router.Builder(getActivity(), "qualerix://scene/scene/edit")
                                .putExtra("scene", mBean.convert())
                                .putExtra("index", -1)
                                .putExtra("conflict", SceneConflict.Companion.put(sceneConflict))
                                .startForResult(10);
                    }
                });
        dialog.setContent(errorTips).show();
    }

}
