/*
 * Wraps the app service's scene endpoints: preset and personal scene lists, scene configuration,
 * creating, updating and deleting personal scenes, and IoT device skill setup. Each method builds
 * a request on APPEnv.appServiceUrl through HttpRequest, asks for callbacks on the UI thread, and
 * adapts the HttpCallback into the caller's RKCallback or VoidCallback. The object keeps no state
 * of its own; the personal scene list and the IoT device list first read the current device from
 * RKDeviceCenter and fail early without it. Most methods turn a null (or, for lists, empty)
 * response into a failure with code "-1". A null caller callback makes every result silently
 * dropped.
 */
package com.qualerix.mobile.scene.lib.internal

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.lib.base.http.HttpRequest
import com.qualerix.mobile.lib.base.json.JSONHelper
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.scene.lib.bean.SceneCenterDataBean
import com.qualerix.mobile.scene.lib.bean.SceneExecutionBean
import com.qualerix.mobile.scene.lib.bean.SceneExecutionTypeBean
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean
import com.qualerix.mobile.scene.lib.bean.ScenePresetDataBean
import com.qualerix.mobile.scene.lib.bean.SceneTriggerTypeBean
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTDeviceData
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillData
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillElementBean
import com.qualerix.mobile.scene.lib.internal.bean.SceneIoTOperateBean
import com.qualerix.mobile.scene.lib.internal.bean.SceneOperateBean

/**
 * Stateless singleton; all methods are fire-and-forget and report only through the passed
 * callback, so calls in any order are independent.
 */
internal object SceneNetworkTools {

    internal fun getPresetSceneList(callback: RKCallback<SceneCenterDataBean>?) {
        // The configVersion query value is fixed per endpoint; getTriggerConfigList sends a
        // different value from this one, so each must be changed separately.
        HttpRequest.get().url(APPEnv.appServiceUrl + "/v2.1/scene/center/index")
            .param("configVersion", "1.1.0").callbackOnUiThread()
            .build()
            .enqueue(SceneCenterDataBean::class.java, object : HttpCallback<SceneCenterDataBean> {
                // A null body is routed through this object's own onFailed, so it reaches the
                // caller by the same path as a network error, with code "-1".
                override fun onSucceed(data: SceneCenterDataBean?) {
                    if (data == null) {
                        // The callback check only skips the redundant call; onFailed itself
                        // already tolerates a null callback.
                        if (callback != null) onFailed("-1", "getPresetSceneList response is null")
                        return
                    }
                    callback?.onSucceed(data)
                }

                override fun onFailed(code: String, message: String) {
                    callback?.onFailed(code, message)
                }
            })
    }

    internal fun getPresetScene(
        id: String,
        callback: RKCallback<ScenePresetDataBean>?
    ) {
        // The preset id is sent as a query parameter; no check is made that it is non-empty before
        // the request goes out.
        HttpRequest.get().url(APPEnv.appServiceUrl + "/v2.1/scene/preset/info")
            .param("id", id)
            .callbackOnUiThread()
            .build()
            .enqueue(ScenePresetDataBean::class.java, object : HttpCallback<ScenePresetDataBean> {
                override fun onSucceed(data: ScenePresetDataBean?) {
                    if (data == null) {
                        if (callback != null) onFailed("-1", "getPresetScene response is null")
                        return
                    }
                    callback?.onSucceed(data)
                }

                override fun onFailed(code: String, message: String) {
                    callback?.onFailed(code, message)
                }
            })
    }

    internal fun getColorConfig(callback: RKCallback<List<String>>?) {
        HttpRequest.get().url(APPEnv.appServiceUrl + "/v2.1/scene/config/color")
            .callbackOnUiThread()
            .build()
            .enqueue(String::class.java, object : HttpCallback<List<String>> {
                override fun onSucceed(data: List<String>?) {
                    // isNullOrEmpty rejects an empty list too, so the caller only ever receives at
                    // least one color string.
                    if (data.isNullOrEmpty()) {
                        if (callback != null) onFailed("-1", "getColorConfig response is null")
                        return
                    }
                    callback?.onSucceed(data)
                }

                override fun onFailed(code: String, message: String) {
                    callback?.onFailed(code, message)
                }
            })
    }

    internal fun getExecutionConfig(callback: RKCallback<List<SceneExecutionTypeBean>>?) {
        HttpRequest.get().url(APPEnv.appServiceUrl + "/v2.1/scene/config/execution/list")
            .param("configVersion", "1.1.0")
            .callbackOnUiThread()
            .build()
            .enqueue(SceneExecutionTypeBean::class.java, object : HttpCallback<List<SceneExecutionTypeBean>> {
                override fun onSucceed(data: List<SceneExecutionTypeBean>?) {
                    // An empty execution list is treated as a failure, not as a valid empty
                    // result.
                    if (data.isNullOrEmpty()) {
                        if (callback != null) onFailed("-1", "getExecutionConfig response is null")
                        return
                    }
                    callback?.onSucceed(data)
                }

                override fun onFailed(code: String, message: String) {
                    callback?.onFailed(code, message)
                }
            })
    }

    internal fun getTriggerConfigList(callback: RKCallback<List<SceneTriggerTypeBean>>?) {
        HttpRequest.get().url(APPEnv.appServiceUrl + "/v2.1/scene/config/trigger/list")
            .param("configVersion", "1.0.0")
            .callbackOnUiThread()
            .build()
            .enqueue(SceneTriggerTypeBean::class.java, object : HttpCallback<List<SceneTriggerTypeBean>> {
                // The raw response is logged before validation, so even a rejected empty list
                // appears in the log.
                override fun onSucceed(data: List<SceneTriggerTypeBean>?) {
                    Logger.i("getTriggerConfigList is succeed, response: $data")
                    if (data.isNullOrEmpty()) {
                        if (callback != null) onFailed("-1", "getTriggerConfigList response is null")
                        return
                    }
                    callback?.onSucceed(data)
                }

                override fun onFailed(code: String, message: String) {
                    Logger.e("getTriggerConfigList is failed, errorCode: $code; errorMsg: $message")
                    callback?.onFailed(code, message)
                }
            })
    }

    internal fun getPersonalSceneList(callback: RKCallback<List<ScenePersonalBean>>?) {
        // Both values come from the current device; if there is no current device, both are null
        // and the next check fails without sending a request.
        val deviceId = RKDeviceCenter.getInstance().currentDevice?.id
        val deviceTypeId = RKDeviceCenter.getInstance().currentDevice?.deviceTypeId

        if (deviceId.isNullOrEmpty() || deviceTypeId.isNullOrEmpty()) {
            callback?.onFailed("-1", "deviceId/deviceTypeId can't be null.")
            return
        }
        // Beyond non-empty ids, the pair must still resolve to a known device in RKDeviceCenter,
        // otherwise the call fails with "-1".
        if (RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId) == null) {
            callback?.onFailed("-1", "device can't be null.")
            return
        }

        HttpRequest.get().url(APPEnv.appServiceUrl + "/v2.1/scene/mine/list")
            .param("deviceTypeId", deviceTypeId)
            .param("deviceId", deviceId)
            .param("language", "zh")
            .callbackOnUiThread()
            .build()
            .enqueue(ScenePersonalBean::class.java, object : HttpCallback<List<ScenePersonalBean>> {
                // Unlike the other list calls, null or empty data is passed straight to the
                // caller, so callers must handle both.
                override fun onSucceed(data: List<ScenePersonalBean>?) {
                    Logger.i("getPersonalSceneList is succeed, response: $data")
                    callback?.onSucceed(data)
                }

                override fun onFailed(code: String, message: String) {
                    Logger.e("getPersonalSceneList is failed, errorCode: $code; errorMsg: $message")
                    callback?.onFailed(code, message)
                }
            })
    }

    /**
     * Shares its request and response handling with updateScene; only the endpoint differs.
     */
    internal fun addScene(scene: ScenePersonalBean, callback: RKCallback<ScenePersonalBean>?) {
        addOrUpdateScene(true, scene, callback)
    }

    internal fun updateScene(scene: ScenePersonalBean, callback: RKCallback<ScenePersonalBean>?) {
        addOrUpdateScene(false, scene, callback)
    }

    /**
     * The add flag picks the endpoint, while the request body is in both cases the full scene
     * wrapped in a SceneOperateBean and serialized by JSONHelper.
     */
    private fun addOrUpdateScene(add: Boolean, scene: ScenePersonalBean, callback: RKCallback<ScenePersonalBean>?) {
        val operateBean = SceneOperateBean()
        operateBean.scene = scene
        if (add.not()) {
            operateBean.scene.rid = scene.rid
        }

        val url = if (add) "/v2.1/scene/mine/add" else "/v2.1/scene/mine/update"
        HttpRequest.post()
            .url(APPEnv.appServiceUrl + url)
            .jsonStr(JSONHelper.toJson(operateBean))
            .callbackOnUiThread()
            .build()
            .enqueue(ScenePersonalBean::class.java, object : HttpCallback<ScenePersonalBean> {
                override fun onSucceed(data: ScenePersonalBean?) {
                    // Success requires the server to return a scene with a non-empty rid; for
                    // example a response with rid "" is reported as failure "no scene id returned"
                    // even though the HTTP call succeeded.
                    if (data == null || data.rid.isNullOrEmpty()) {
                        // Here the caller's onFailed is called directly instead of through this
                        // HttpCallback's onFailed.
                        callback?.onFailed("-1", "no scene id returned")
                        return
                    }
                    callback?.onSucceed(data)
                }

                override fun onFailed(code: String, message: String) {
                    callback?.onFailed(code, message)
                }
            })
    }

    internal fun deleteScene(rid: String, callback: VoidCallback?) {
        // Only rid is set on the fresh bean's scene object, so the delete body carries just the
        // identifier.
        val operateBean = SceneOperateBean()
        operateBean.scene.rid = rid
        HttpRequest.post().url(APPEnv.appServiceUrl + "/v2.1/scene/mine/delete")
            .jsonStr(JSONHelper.toJson(operateBean))
            .callbackOnUiThread()
            .build()
            .enqueue(Void::class.java, object : HttpCallback<Void> {
                // The Void body is ignored; any successful response counts as a completed delete.
                override fun onSucceed(data: Void?) {
                    callback?.onSucceed()
                }

                override fun onFailed(code: String, message: String) {
                    callback?.onFailed(code, message)
                }
            })
    }

    /**
     * homeId, roomId and typeId are passed through unchecked; only the device identity is
     * validated.
     */
    internal fun getIoTDeviceList(homeId: String, roomId: String, typeId: String, id: String, callback: RKCallback<SceneIoTDeviceData>?) {
        val deviceId = RKDeviceCenter.getInstance().currentDevice?.id
        val deviceTypeId = RKDeviceCenter.getInstance().currentDevice?.deviceTypeId

        if (deviceId.isNullOrEmpty() || deviceTypeId.isNullOrEmpty()) {
            callback?.onFailed("-1", "deviceId/deviceTypeId can't be null.")
            return
        }

        if (RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId) == null) {
            callback?.onFailed("-1", "device can't be null.")
            return
        }

        // The caller's id is sent under the key "sortId", not "id".
        val params = HashMap<String, Any>()
        params["deviceId"] = deviceId
        params["deviceTypeId"] = deviceTypeId
        params["homeId"] = homeId
        params["roomId"] = roomId
        params["typeId"] = typeId
        params["sortId"] = id

        HttpRequest.post().url(APPEnv.appServiceUrl + "/v2.1/scene/iot/device/list")
            .jsonStr(JSONHelper.toJson(params))
            .callbackOnUiThread()
            .build()
            .enqueue(SceneIoTDeviceData::class.java, object : HttpCallback<SceneIoTDeviceData> {
                override fun onSucceed(data: SceneIoTDeviceData?) {
                    // Null data becomes failure "response is null"; the device list inside is not
                    // checked for emptiness.
                    if (data == null) {
                        callback?.onFailed("-1", "response is null")
                        return
                    }

                    callback?.onSucceed(data)
                }

                override fun onFailed(code: String, message: String) {
                    callback?.onFailed(code, message)
                }
            })
    }

    /**
     * Unlike the device list, this call does not require a current device; id and voice go in a
     * JSON object posted to the detail endpoint.
     */
    internal fun getIoTDeviceSkills(id: String, voice: String, callback: RKCallback<SceneIoTSkillData>?) {
        val params = HashMap<String, Any>()
        params["id"] = id
        params["voice"] = voice

        HttpRequest.post().url(APPEnv.appServiceUrl + "/v2.1/scene/iot/device/detail")
            .jsonStr(JSONHelper.toJson(params))
            .callbackOnUiThread()
            .build()
            .enqueue(SceneIoTSkillData::class.java, object : HttpCallback<SceneIoTSkillData> {
                override fun onSucceed(data: SceneIoTSkillData?) {
                    if (data == null) {
                        callback?.onFailed("-1", "response is null")
                        return
                    }

                    callback?.onSucceed(data)
                }

                override fun onFailed(code: String, message: String) {
                    callback?.onFailed(code, message)
                }
            })
    }

    /**
     * Posts the chosen actions for a device to the save endpoint and returns the resulting
     * SceneExecutionBean, which is non-null whenever onSucceed is called.
     */
    internal fun addIoTDeviceSkills(
        id: String,
        actions: List<SceneIoTSkillElementBean.SceneIoTSkillActionBean>,
        callback: RKCallback<SceneExecutionBean>?
    ) {
        // The add path always sends an empty voice, while updateIoTDeviceSkills passes the
        // caller's voice through the same bean type.
        val params = SceneIoTOperateBean(id, "", actions)

        HttpRequest.post().url(APPEnv.appServiceUrl + "/v2.1/scene/iot/device/save")
            .jsonStr(JSONHelper.toJson(params))
            .callbackOnUiThread()
            .build()
            .enqueue(SceneExecutionBean::class.java, object : HttpCallback<SceneExecutionBean> {
                override fun onSucceed(data: SceneExecutionBean?) {
                    if (data == null) {
                        callback?.onFailed("-1", "response is null")
                        return
                    }

                    callback?.onSucceed(data)
                }

                override fun onFailed(code: String, message: String) {
                    callback?.onFailed(code, message)
                }
            })
    }

    /**
     * Same shape as addIoTDeviceSkills but targets the update endpoint and carries the existing
     * voice from the caller.
     */
    internal fun updateIoTDeviceSkills(
        id: String,
        voice: String,
        actions: List<SceneIoTSkillElementBean.SceneIoTSkillActionBean>,
        callback: RKCallback<SceneExecutionBean>?
    ) {
        val params = SceneIoTOperateBean(id, voice, actions)

        HttpRequest.post().url(APPEnv.appServiceUrl + "/v2.1/scene/iot/device/update")
            .jsonStr(JSONHelper.toJson(params))
            .callbackOnUiThread()
            .build()
            .enqueue(SceneExecutionBean::class.java, object : HttpCallback<SceneExecutionBean> {
                override fun onSucceed(data: SceneExecutionBean?) {
                    if (data == null) {
                        callback?.onFailed("-1", "response is null")
                        return
                    }

                    callback?.onSucceed(data)
                }

                override fun onFailed(code: String, message: String) {
                    callback?.onFailed(code, message)
                }
            })
    }

    /**
     * Builds the delete body from the beans' voice values only; other fields of each
     * SceneExecutionBean are not sent.
     */
    internal fun removeIoTDeviceSkillConfig(beanList: List<SceneExecutionBean>, callback: RKCallback<Boolean>?) {
        // Example: beans with voices "a", null and "" produce ["a"]; if every voice is null or
        // empty, an empty JSON array is still posted.
        val voices = ArrayList<String>()
        beanList.forEach {
            it.voice.let { voice ->
                if (voice.isNullOrEmpty()) {
                    // Acts as a continue, skipping only this bean.
                    return@forEach
                }
                voices.add(voice)
            }
        }

        HttpRequest.post().url(APPEnv.appServiceUrl + "/v2.1/scene/iot/device/delete")
            .jsonStr(JSONHelper.toJson(voices))
            .callbackOnUiThread()
            .build()
            .enqueue(Void::class.java, object : HttpCallback<Void> {
                // Success is reported as true whatever the body holds; failures arrive only
                // through onFailed, never as false.
                override fun onSucceed(data: Void?) {
                    callback?.onSucceed(true)
                }

                override fun onFailed(code: String, message: String) {
                    callback?.onFailed(code, message)
                }
            })
    }

}
