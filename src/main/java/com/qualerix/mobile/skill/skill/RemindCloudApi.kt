/*
 * Sends remind list and delete requests to the cloud, asynchronously. Each method checks its
 * string arguments with rkIsParamValid, builds a CloudRequestHelper request with intent, device,
 * domain, version and common parameters, signs it and enqueues it on skillService. The HTTP
 * outcome is logged and passed on to the caller's callback, which may be null.
 */
package com.qualerix.mobile.skill.skill

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.channel.model.event.EventRemindBean
import com.qualerix.mobile.core.device.model.CloudRequestHelper
import com.qualerix.mobile.core.extension.rkIsParamValid
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.skill.http.skillService
import com.qualerix.mobile.skill.skill.model.AlarmOperationResponse

/**
 * Builds signed cloud requests for reminds under domain "com.qualerix.alarm" and sends them through
 * the skill HTTP service. It keeps no state.
 */
class RemindCloudApi {

    /**
     * Get the cloud remind list
     */
    fun getRemindList(deviceId: String, deviceTypeId: String,
                      callback: RKCallback<EventRemindBean>?){
        // A null result from rkIsParamValid ends the call through the elvis return before any
        // request is built.
        deviceId.rkIsParamValid("deviceId", callback) ?: return
        deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return
        // addCommonParams comes before build and sign, so the common parameters are already in
        // place when the request is signed.
        val requestJson = CloudRequestHelper.Builder()
            .setIntent("_query_remind")
            .setDeviceId(deviceId)
            .setDeviceType(deviceTypeId)
            .setDomain("com.qualerix.alarm")
            .setVersion("1.0.0")
            .addCommonParams()
            .build()
            .sign()
        Logger.debug("getRemindList requestJson = $requestJson")
        // The body is passed on unchanged, even when null; getCloudRemindList turns a null body
        // into RESPONSE_EMPTY.
        skillService.getRemindList(requestJson).enqueue(object : HttpCallback<EventRemindBean>{
            override fun onSucceed(data: EventRemindBean?) {
                Logger.info("getRemindList is succeed, response: $data")
                callback?.onSucceed(data)
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("getRemindList is failed, errorCode: $code; errorMsg: $message")
                callback?.onFailed(code, message)
            }

        })
    }

    /**
     * Deletes one remind by id, checking deviceId, deviceTypeId and remindId in that order and
     * stopping at the first invalid one.
     */
    fun deleteRemind(deviceId: String, deviceTypeId: String, remindId: String,
                     callback: VoidCallback?){
        deviceId.rkIsParamValid("deviceId", callback) ?: return
        deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return
        remindId.rkIsParamValid("remindId", callback) ?: return
        // The remind id is sent as the business parameter "alarmId"; the intent is the only other
        // difference from the list request.
        val requestJson = CloudRequestHelper.Builder()
            .setIntent("_cancel_remind")
            .addBusinessParam("alarmId", remindId)
            .setDeviceId(deviceId)
            .setDeviceType(deviceTypeId)
            .setDomain("com.qualerix.alarm")
            .setVersion("1.0.0")
            .addCommonParams()
            .build()
            .sign()
        // The AlarmOperationResponse body is only logged, so the caller gets onSucceed whenever
        // the HTTP call succeeds, whatever the body contains.
        skillService.deleteRemind(requestJson).enqueue(object : HttpCallback<AlarmOperationResponse>{
            override fun onSucceed(data: AlarmOperationResponse?) {
                Logger.info("deleteRemind is succeed, response: $data")
                callback?.onSucceed()
            }

            override fun onFailed(code: String, message: String) {
                // Unlike the list request, this failure is logged at debug level, though it still
                // reaches the callback.
                Logger.debug("deleteRemind is failed, errorCode: $code; errorMsg: $message")
                callback?.onFailed(code, message)
            }
        })
    }
}
