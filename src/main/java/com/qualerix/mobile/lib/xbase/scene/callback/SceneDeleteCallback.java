/*
 * Reports the outcome of a scene deletion: the deleted id, or an error code and message.
 */
package com.qualerix.mobile.lib.xbase.scene.callback;

/**
 * 旧版场景删除的结果
 */
public interface SceneDeleteCallback {

    void onDeleteSceneSucceed(String sceneId);

    void onDeleteSceneFailed(String code, String msg);
}
