package com.qualerix.mobile.lib.xbase.scene.callback;

/**
 * 旧版场景保存的结果
 */
public interface SceneSaveCallback {

    /**
     * @param sceneId 服务端给场景的 id
     */
    void onSaveSucceed(String sceneId);

    void onSaveFailed(String code, String msg);
}
