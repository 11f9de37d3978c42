/*
 * Checks a new or edited time trigger against existing time scenes and, when there is no clash,
 * hands it back to the calling page.
 */
package com.qualerix.mobile.scene.app.presenter;

import android.content.Intent;
import android.util.Pair;

import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.activity.SceneTriggerTimeActivity;
import com.qualerix.mobile.scene.app.util.SceneTimeTriggerUtil;
import com.qualerix.mobile.scene.lib.bean.SceneTimeTriggerBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

/**
 * 模块描述: 创建时间场景页面 presenter 类
 */
public class SceneTriggerTimePresenter extends QualerixActivityPresenter<SceneTriggerTimeActivity> {

    public SceneTriggerTimePresenter(SceneTriggerTimeActivity activity) {
        super(activity);
    }

    /**
     * Only defers to the base class; this page loads nothing of its own.
     */
    @Override
    public void onLoadData() {
        super.onLoadData();
    }

    public void checkNewTimeSceneIsRepeat(SceneTimeTriggerBean triggerBean, String sceneId) {
        Pair<Boolean, String> isRepeat = SceneTimeTriggerUtil.isTimeSceneConflict(triggerBean, sceneId);
        // A clash keeps the page open with a toast; otherwise the trigger, the activity's new flag
        // and its index go back under result code 40, and the page closes.
        if (isRepeat.first) {
            getActivity().showToastShort(R.string.scene_conflict_common);
        } else {
            Intent data = new Intent();
            data.putExtra("timeTrigger", triggerBean);
            data.putExtra("new", getActivity().isNew());
            data.putExtra("index", getActivity().getIndex());
            getActivity().setResult(40, data);
            getActivity().finish();
        }
    }
}
