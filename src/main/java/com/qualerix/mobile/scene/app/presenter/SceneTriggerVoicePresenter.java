/*
 * Fills the voice trigger page from the voice trigger config that SceneManager holds.
 */
package com.qualerix.mobile.scene.app.presenter;

import com.qualerix.mobile.scene.app.activity.SceneTriggerVoiceActivity;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.SceneTriggerTypeBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

/**
 * 模块描述: 说指令触发 presenter 类
 */
public class SceneTriggerVoicePresenter extends QualerixActivityPresenter<SceneTriggerVoiceActivity> {

    public SceneTriggerVoicePresenter(SceneTriggerVoiceActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        getVoiceConfig();
    }

    /**
     * The config is read synchronously, with no loading view; a null result shows the error view
     * instead of initialising the page.
     */
    public void getVoiceConfig() {
        SceneTriggerTypeBean data = SceneManager.Companion.getInstance().getTriggerConfig("voice");
        if (data != null) {
            getActivity().initData(data);
        } else {
            getActivity().showErrorView();
        }
    }
}
