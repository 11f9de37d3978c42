/*
 * Three extensions on SceneManager that send a personal scene as JSON to the current device
 * through ChannelCenter, under the topics add_smartscene, update_smartscene and delete_smartscene.
 * Each one first needs a non-empty current device id and then a non-empty device type. If either
 * is empty, it logs the problem, reports failure with an empty code and message, and publishes
 * nothing. Only the add path reacts to a failed publish: it deletes the scene with the same rid
 * before passing the failure on.
 */
@file:JvmName("SceneTimeTaskExtensioinsKt")

package com.qualerix.mobile.scene.lib

import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.channel.model.ChannelPublishBean
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.lib.base.json.JSONHelper
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean

/**
 * 添加场景
 */
fun SceneManager.addTimeScene(
    scenePersonalBean: ScenePersonalBean,
    callback: VoidCallback? = null
) {
    // Checked before the device type, so an empty id reports failure even when the type is also
    // empty.
    val deviceId = RKDeviceCenter.instance.currentDeviceId
    if (deviceId.isEmpty()) {
        Logger.e("current deviceId is invalid")
        // Code and message are both empty here, unlike publish failures, which carry the channel's
        // own values.
        callback?.onFailed("", "")
        return
    }
    val deviceType = RKDeviceCenter.instance.currentDeviceType
    if (deviceType.isEmpty()) {
        Logger.e("current deviceTypeId is invalid")
        callback?.onFailed("", "")
        return
    }

    // The builder is left unbuilt until the JSON text is attached in the publish call below.
    val publishBean = ChannelPublishBean.builder()
        .deviceId(deviceId)
        .deviceTypeId(deviceType)
        .msgTopic("add_smartscene")
    val message = JSONHelper.toJson(scenePersonalBean)

    ChannelCenter.instance.publish(publishBean.msgText(message).build(), object : VoidCallback {
        override fun onSucceed() {
            Logger.i("addTimeScene send mqtt to device is succeed")
            callback?.onSucceed()
        }

        override fun onFailed(code: String, message: String) {
            Logger.e("addTimeScene send mqtt to device is failed, so delete the added scene")
            // Deletion goes through the singleton, which is the same object as the receiver, with
            // no callback. The caller's failure is reported at once, without waiting for the
            // delete to finish.
            SceneManager.instance.deleteScene(scenePersonalBean.rid, null)
            callback?.onFailed(code, message)
        }

    })

}

/**
 * 修改场景
 */
fun SceneManager.updateTimeScene(scenePersonalBean: ScenePersonalBean, callback: VoidCallback? = null) {
    val deviceId = RKDeviceCenter.instance.currentDeviceId
    if (deviceId.isEmpty()) {
        Logger.e("current deviceId is invalid")
        callback?.onFailed("", "")
        return
    }
    val deviceType = RKDeviceCenter.instance.currentDeviceType
    if (deviceType.isEmpty()) {
        Logger.e("current deviceTypeId is invalid")
        callback?.onFailed("", "")
        return
    }

    val publishBean = ChannelPublishBean.builder()
        .deviceId(deviceId)
        .deviceTypeId(deviceType)
        .msgTopic("update_smartscene")

    val message = JSONHelper.toJson(scenePersonalBean)
    // The caller's callback goes straight to the channel; unlike the add path, a failed publish
    // here leaves the scene as it is.
    ChannelCenter.instance.publish(publishBean.msgText(message).build(), callback)
}

/**
 * 删除场景
 */
fun SceneManager.deleteTimeScene(scenePersonalBean: ScenePersonalBean, callback: VoidCallback? = null) {
    val deviceId = RKDeviceCenter.instance.currentDeviceId
    if (deviceId.isEmpty()) {
        Logger.e("current deviceId is invalid")
        callback?.onFailed("", "")
        return
    }
    val deviceType = RKDeviceCenter.instance.currentDeviceType
    if (deviceType.isEmpty()) {
        Logger.e("current deviceTypeId is invalid")
        callback?.onFailed("", "")
        return
    }

    val publishBean = ChannelPublishBean.builder()
        .deviceId(deviceId)
        .deviceTypeId(deviceType)
        .msgTopic("delete_smartscene")
    val message = JSONHelper.toJson(scenePersonalBean)

    // Publishes the full serialized bean, not just its rid, and passes the caller's callback
    // through unchanged.
    ChannelCenter.instance.publish(publishBean.msgText(message).build(), callback)
}
