/*
 * Drives the scene editor: it loads the available trigger types, decides how adding a trigger
 * should open, and saves the scene. getTriggerData fills sceneTriggerTypeBeanList, which
 * checkTriggerConfigList then reads. Executions removed during editing are queued through
 * addToTrash and handed to SceneManager only after addOrUpdateScene succeeds, after which the
 * activity finishes with the saved scene as its result.
 */
package com.qualerix.mobile.scene.app.presenter;

import android.content.Intent;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.activity.SceneEditActivity;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.SceneExecutionBean;
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean;
import com.qualerix.mobile.scene.lib.bean.SceneTriggerTypeBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SceneEditPresenter extends QualerixActivityPresenter<SceneEditActivity> {

    /**
     * Empty until getTriggerData succeeds, and until then checkTriggerConfigList does nothing.
     */
    private List<SceneTriggerTypeBean> sceneTriggerTypeBeanList = new ArrayList<>();

    /**
     * Executions whose IoT skill config should be removed once the scene is saved; a failed save
     * leaves them untouched.
     */
    private final List<SceneExecutionBean> mIoTTrash = new ArrayList<>();

    public SceneEditPresenter(SceneEditActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

        getTriggerData();
    }

    /**
     * The add flag chooses between add and update. index is passed back unchanged in the result so
     * the caller can tell which scene it refers to.
     */
    public void addOrUpdateScene(boolean add, ScenePersonalBean scene, final int index) {
        SceneManager.Companion.getInstance().addOrUpdateScene(add, scene, new RKCallback<ScenePersonalBean>() {
            @Override
            public void onSucceed(@Nullable ScenePersonalBean bean) {
                if (!isActivityBind()) {
                    return;
                }
                Logger.d("add or update a scene successful");
                getActivity().hideLoadingDialog();
                // Queued removals are sent only after a successful save, so cancelling or failing
                // keeps the devices' configs.
                if (mIoTTrash.size() > 0) {
                    SceneManager.Companion.getInstance().removeIoTDeviceSkillConfigList(mIoTTrash); // 删除对应的SkillId
                }
                Intent intent = new Intent();
                intent.putExtra("scene", bean);
                intent.putExtra("index", index);
                // The result carries code 33 with the extras "scene" and "index", which the
                // receiving screen has to match.
                getActivity().setResult(33, intent);
                getActivity().finish();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    return;
                }
                Logger.e("add or update a scene failed");
                getActivity().hideLoadingDialog();
                getActivity().showToastShort(R.string.scene_save_failed);
            }
        });
    }

    public void getTriggerData() {
        getActivity().showLoadingView();
        SceneManager.Companion.getInstance().getTriggerConfigList(new RKCallback<List<SceneTriggerTypeBean>>() {
            @Override
            public void onSucceed(@Nullable List<SceneTriggerTypeBean> sceneTriggerTypeBeans) {
                if (!isActivityBind()) {
                    return;
                }
                // A null or empty list is treated as an error, because the editor cannot offer any
                // trigger without it.
                if (CollectionUtils.isEmpty(sceneTriggerTypeBeans)) {
                    getActivity().showErrorView();
                    return;
                }
                getActivity().hideLoadingView();
                sceneTriggerTypeBeanList = sceneTriggerTypeBeans;
                getActivity().setListData();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // The failure is logged before the bind check, so it is recorded even when the
                // activity is gone.
                Logger.e("getTriggerData is failed, errorCode: " + errorCode + ", errorMsg: " + errorMsg);
                if (!isActivityBind()) {
                    return;
                }

                getActivity().showErrorView();
            }
        });
    }

    public void checkTriggerConfigList() {
        if (CollectionUtils.isEmpty(sceneTriggerTypeBeanList)) {
            return;
        }

        // With exactly one trigger type the chooser popup is skipped. "timing" opens the time
        // trigger page, while "voice" and any other type open trigger editing with -1 and an empty
        // string. With two or more types the popup is shown.
        if (sceneTriggerTypeBeanList.size() == 1) {
            switch (sceneTriggerTypeBeanList.get(0).getType()) {
                case "voice":
                    getActivity().editTrigger(-1, "");
                    break;
                case "timing":
                    getActivity().routeToTimeTriggerPage(true, 0);
                    break;
                default:
                    getActivity().editTrigger(-1, "");
                    break;
            }
        } else {
            getActivity().showTriggerPopupWindow();
        }
    }

    public void addToTrash(SceneExecutionBean target) {
        // 编辑模式下不直接删除IoT设备，先加入mIoTTrash集合，保存场景成功后统一删除
        mIoTTrash.add(target);
    }
}
