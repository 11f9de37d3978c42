/*
 * Wraps the remote media service calls for display, control and play-info queries, and reports
 * results through optional RKCallback instances. Each entry point first checks its input locally
 * and, when the check fails, reports PARAM_INVALID to the callback without making any request.
 * Otherwise it enqueues an asynchronous call on the shared mediaService and relays the
 * HttpCallback result. The overloads that take separate parameters only build a MediaRequest and
 * delegate to the request overloads, so validation lives in one place. Display responses also hand
 * any non-empty app info list to the RKMediaCenter singleton before the caller is told.
 */
package com.qualerix.mobile.skill.media

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.skill.http.MediaService
import com.qualerix.mobile.skill.http.mediaService
import com.qualerix.mobile.skill.media.model.MediaRequest
import com.qualerix.mobile.skill.media.model.MediaResponse

object MediaApi {
    /**
     * Builds a request from the device, skill, intent and params through the MediaRequest builder
     * and defers to the request overload, which does the validation; a null callback means the
     * result is dropped.
     */
    fun mediaDisplay(deviceId: String?, deviceTypeId: String?, skillId: String?, intent: String?, params: Map<String, Any>?, callback: RKCallback<MediaResponse>?) {
        Logger.debug("mediaDisplay: $deviceId, $deviceTypeId, $skillId, $intent, $params, $callback")
        mediaDisplay(MediaRequest.builder(deviceId, deviceTypeId).skillId(skillId).intent(intent).params(params).build(), callback)
    }


    fun mediaDisplay(req: MediaRequest?, callback: RKCallback<MediaResponse>?) {
        Logger.debug("mediaDisplay: $req, $callback")
        // A null or illegal request fails at once with PARAM_INVALID, with the request text filled
        // into that error's message template, and no network call is made.
        if (req == null || req.illegal) {
            callback?.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "illegal request: $req"))
        } else {
            // Enqueue runs the call asynchronously, so the result reaches the caller only through
            // the HttpCallback below.
            mediaService.mediaDisplay(req).enqueue(object : HttpCallback<MediaResponse> {
                override fun onSucceed(data: MediaResponse?) {
                    Logger.info("mediaDisplay onSucceed: $data")
                    // A success with no body is turned into a RESPONSE_EMPTY failure, so the
                    // caller's onSucceed never receives null from this method.
                    if (data == null) {
                        callback?.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
                        return
                    }
                    // Only a present, non-empty appInfos list is handed to the media center; for
                    // example, a search whose appInfos is an empty list skips that step but still
                    // reports success below.
                    data.search?.appInfos?.let {
                        if (it.isEmpty()) {
                            return@let
                        }
                        RKMediaCenter.instance.setMediaAppInfoList(it)
                    }
                    // The caller is notified after the media center has been handed the list.
                    callback?.onSucceed(data)
                }

                // Transport or server failures are logged and passed on with their original code
                // and message.
                override fun onFailed(code: String, message: String) {
                    Logger.error("mediaDisplay onFailed: $code, $message")
                    callback?.onFailed(code, message)
                }
            })
        }
    }

    /**
     * 媒体控制
     */
    fun mediaControl(deviceId: String?, deviceTypeId: String?, skillId: String?, intent: String?, params: Map<String, Any>?, callback: RKCallback<MediaResponse>?) {
        // Same shape as the display overload: it builds the request and delegates, leaving
        // validation to the overload below.
        Logger.debug("mediaControl: $deviceId, $deviceTypeId, $skillId, $intent, $params, $callback")
        mediaControl(MediaRequest.builder(deviceId, deviceTypeId).skillId(skillId).intent(intent).params(params).build(), callback)
    }


    fun mediaControl(req: MediaRequest?, callback: RKCallback<MediaResponse>?) {
        Logger.debug("mediaControl: $req, $callback")
        if (req == null || req.illegal) {
            callback?.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "illegal request: $req"))
        } else {
            mediaService.mediaControl(req).enqueue(object : HttpCallback<MediaResponse> {
                override fun onSucceed(data: MediaResponse?) {
                    Logger.info("mediaControl onSucceed: $data")
                    // Unlike display and play info, the response is forwarded as received, null
                    // included, and no app info is stored.
                    callback?.onSucceed(data)
                }

                override fun onFailed(code: String, message: String) {
                    Logger.error("mediaControl onFailed: $code, $message")
                    callback?.onFailed(code, message)
                }
            })
        }
    }

    /**
     * 获取当前的播放信息
     */
    fun getPlayInfo(deviceId: String, deviceTypeId: String, callback: RKCallback<MediaResponse>? = null) {
        Logger.debug("getPlayInfo: $deviceId, $deviceTypeId, $callback")
        // Both ids are non-null by type, so only the empty case is checked; if either one is
        // empty, the call fails with PARAM_INVALID naming deviceId/deviceTypeId.
        if (deviceId.isEmpty() || deviceTypeId.isEmpty()) {
            callback?.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "deviceId/deviceTypeId"))
        } else {
            // Play info sends its own GetPlayInfoReq body carrying just the two ids, not a
            // MediaRequest.
            mediaService.getPlayInfo(MediaService.GetPlayInfoReq(deviceId, deviceTypeId)).enqueue(object : HttpCallback<MediaResponse> {
                override fun onSucceed(data: MediaResponse?) {
                    Logger.info("getPlayInfo onSucceed: $data")
                    // An empty body becomes RESPONSE_EMPTY, as in mediaDisplay.
                    if (data == null) {
                        callback?.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
                        return
                    }
                    callback?.onSucceed(data)
                }

                override fun onFailed(code: String, message: String) {
                    Logger.error("getPlayInfo onFailed: $code, $message")
                    callback?.onFailed(code, message)
                }
            })
        }
    }
}
