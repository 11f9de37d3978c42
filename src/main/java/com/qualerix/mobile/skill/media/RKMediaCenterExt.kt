/*
 * Extension functions on RKMediaCenter that reach the media skill backend. Some build a request,
 * enqueue it on mediaService and pass each HttpCallback outcome on to the caller's optional
 * RKCallback or VoidCallback. Play info, control and display calls are handed straight to
 * MediaApi. A file-level list caches media app info: setMediaAppInfoList replaces it and
 * getMediaAppInfoList copies it out, so reads before any set see an empty list. Results of the
 * calls enqueued here arrive later through the enqueued callback, not as return values.
 */
@file:JvmName("RKMediaCenterExt")

package com.qualerix.mobile.skill.media

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.skill.http.MediaService
import com.qualerix.mobile.skill.http.mediaService
import com.qualerix.mobile.skill.media.model.MediaMoreItem
import com.qualerix.mobile.skill.media.model.MediaRequest
import com.qualerix.mobile.skill.media.model.MediaResponse
import com.qualerix.mobile.skill.media.model.MediaSkill
import com.qualerix.mobile.skill.media.model.allin.MediaAppInfoBean

/**
 * Shared by every RKMediaCenter receiver because it lives at file level; it starts empty and only
 * setMediaAppInfoList changes it.
 */
private val mMediaAppInfoList = mutableListOf<MediaAppInfoBean>()

fun RKMediaCenter.getDefaultSkillList(deviceId: String, deviceTypeId: String, domainId: String, callback: RKCallback<List<MediaSkill?>?>?) {
    Logger.debug("RKMediaCenter.getDefaultSkillList: $deviceId, $deviceTypeId, $domainId, $callback")
    val req = MediaService.DefaultSkillListReq(deviceId, deviceTypeId, domainId)
    mediaService.getDefaultSkillList(req).enqueue(object : HttpCallback<List<MediaSkill>> {
        override fun onSucceed(data: List<MediaSkill>?) {
            Logger.debug("getDefaultSkillList onSucceed: $data")
            // A null or empty list is reported as a RESPONSE_EMPTY failure rather than a success,
            // so onSucceed here only ever receives a non-empty list; a server reply of [] reaches
            // the caller as onFailed.
            if (data == null || data.isEmpty()) {
                callback?.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
            } else {
                callback?.onSucceed(data)
            }
        }

        override fun onFailed(code: String, message: String) {
            Logger.debug("getDefaultSkillList onFailed: $code, $message")
            callback?.onFailed(code, message)
        }
    })
}

fun RKMediaCenter.getMediaAppInfoList(): List<MediaAppInfoBean>{
    // Returns a copy, so a later setMediaAppInfoList does not change a list the caller already
    // holds, and the caller cannot alter the cache through it.
    return mMediaAppInfoList.toList()
}
fun RKMediaCenter.getMoreMediaList(callback: RKCallback<List<MediaMoreItem?>?>?) {
    mediaService.getMoreMediaList().enqueue(object : HttpCallback<List<MediaMoreItem>> {
        override fun onSucceed(data: List<MediaMoreItem>?) {
            Logger.debug("getMoreMediaList onSucceed: $data")
            // Unlike getDefaultSkillList, null or empty data is passed on as a success unchanged.
            callback?.onSucceed(data)
        }

        override fun onFailed(code: String, message: String) {
            Logger.debug("getMoreMediaList onFailed: $code, $message")
            callback?.onFailed(code, message)
        }
    })
}

fun RKMediaCenter.getPlayInfo(
    deviceId: String,
    deviceTypeId: String,
    callback: RKCallback<MediaResponse>?
) = MediaApi.getPlayInfo(deviceId, deviceTypeId, callback)

fun RKMediaCenter.mediaControl(request: MediaRequest?,callback: RKCallback<MediaResponse>?) =
    MediaApi.mediaControl(request, callback)

/**
 * Both overloads of mediaControl and mediaDisplay only forward to MediaApi; this form takes the
 * request fields one by one and lets params be null when the intent needs none.
 */
fun RKMediaCenter.mediaControl(
    deviceId: String?, // 请求设备的 deviceId
    deviceTypeId: String?, // 请求设备的 deviceTypeId
    skillId: String?, // skillId
    intent: String?, // 用户的意图
    params: Map<String, Any>?, // 参数 无参数可以传NULL
    callback: RKCallback<MediaResponse>? // 回调参数
): Unit = MediaApi.mediaControl(deviceId, deviceTypeId, skillId, intent, params, callback)

fun RKMediaCenter.mediaDisplay(request: MediaRequest?,callback: RKCallback<MediaResponse>?) =
    MediaApi.mediaDisplay(request, callback)


fun RKMediaCenter.mediaDisplay(
    deviceId: String?, // 请求设备的 deviceId
    deviceTypeId: String?, // 请求设备的 deviceTypeId
    skillId: String?, // skillId
    intent: String?, // 用户的意图
    params: Map<String, Any>?, // 参数 无参数可以传NULL
    callback: RKCallback<MediaResponse>? // 回调参数
): Unit = MediaApi.mediaDisplay(deviceId, deviceTypeId, skillId, intent, params, callback)

fun RKMediaCenter.setDefaultSkill(
    deviceId: String,
    deviceTypeId: String,
    domainId: String,
    skillId: String,
    callback: VoidCallback?
) {
    Logger.debug("RKMediaCenter.setDefaultSkill: $deviceId, $deviceTypeId, $domainId, $skillId, $callback")
    // The four fields go into an ordered map that is passed to mediaService.setDefaultSkill, so
    // they keep the order deviceId, deviceTypeId, domainId, skillId.
    val map: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
    map["deviceId"] = deviceId
    map["deviceTypeId"] = deviceTypeId
    map["domainId"] = domainId
    map["skillId"] = skillId
    mediaService.setDefaultSkill(map).enqueue(object : HttpCallback<Void> {
        override fun onSucceed(data: Void?) {
            Logger.debug("setDefaultSkill onSucceed: $data")
            // The Void payload is dropped, because VoidCallback only signals completion.
            callback?.onSucceed()
        }

        override fun onFailed(code: String, message: String) {
            Logger.debug("setDefaultSkill onFailed: $code, $message")
            callback?.onFailed(code, message)
        }
    })
}

fun RKMediaCenter.setMediaAppInfoList(list: List<MediaAppInfoBean>?): Unit{
    // A null or empty list is ignored, so this method cannot clear the cache and the previous
    // entries stay in place.
    if (list == null || list.isEmpty()){
        return
    }
    // Clearing before adding replaces the cache as a whole: setting a new list of two items leaves
    // exactly those two, not the old entries plus two.
    mMediaAppInfoList.clear()
    mMediaAppInfoList.addAll(list)
}
