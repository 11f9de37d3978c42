/*
 * Handles third-party account authorization: it fetches an OAuth token or auth info for a device
 * type and platform type, uploads binding results, and removes a binding. Caller arguments go into
 * request beans, a string map or a URL, are sent as enqueued HTTP calls, and come back through
 * RKCallback or VoidCallback. The two bind-info uploads post to a ThirdOauthInfoBean's
 * baseRedirectUri, so the caller needs that bean, such as the one getThirdOauthInfo returns,
 * first. The user token, user id and current device type are read from RKAccountCenter and
 * RKDeviceCenter at call time, and the class keeps no state of its own.
 */
package com.qualerix.mobile.skill.thirdlogin

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.skill.http.thirdLoginService
import com.qualerix.mobile.skill.thirdlogin.model.ThirdOauthBindBean
import com.qualerix.mobile.skill.thirdlogin.model.ThirdOauthInfoBean
import com.qualerix.mobile.skill.thirdlogin.model.ThirdOauthRequestBean
import com.qualerix.mobile.skill.thirdlogin.model.ThirdOauthToken

/**
 * Each method sends one request through thirdLoginService and passes server failures to the
 * callback with their code and message unchanged. A failed local check calls onFailed immediately
 * and sends no request.
 */
class ThirdAuthApi {

    /**
     * deviceId is set after construction because the two-argument constructor used here does not
     * take it. The callback may be null, in which case the request still runs and its result is
     * discarded.
     */
    fun getThirdOauthToken(type: String, deviceTypeId: String, deviceId: String, callback: RKCallback<ThirdOauthToken>?) {
        val requestBean = ThirdOauthRequestBean(deviceTypeId, type)
        requestBean.deviceId = deviceId
        thirdLoginService.getThirdOauthToken(requestBean).enqueue(object : HttpCallback<ThirdOauthToken> {
            override fun onSucceed(data: ThirdOauthToken?) {
                // The token itself is not written to the log
                Logger.debug("getThirdOauthToken success hasData = ${data != null}")
                // A success with no body is turned into a RESPONSE_EMPTY failure, so onSucceed
                // here never receives null.
                if (data == null) {
                    callback?.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
                    return
                }
                callback?.onSucceed(data)
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("thirdOauth failed ErrorCode: $code ;ErrorMag: $message")
                callback?.onFailed(code, message)
            }
        })
    }

    /**
     * Unlike getThirdOauthToken, this sends no deviceId and hands a possibly null body straight to
     * onSucceed, so the caller must handle null data.
     */
    fun getThirdOauthInfo(type:String, deviceTypeId: String, callback: RKCallback<ThirdOauthInfoBean>) {
        val getThirdOauthInfoRequestBean = ThirdOauthRequestBean(deviceTypeId, type)
        thirdLoginService.getThirdOauthInfo(getThirdOauthInfoRequestBean).enqueue(object : HttpCallback<ThirdOauthInfoBean> {
            override fun onSucceed(data: ThirdOauthInfoBean?) {
                Logger.info("$type getThirdOauthInfo success data = ${data.rkToJSON()}")
                callback.onSucceed(data)
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("$type thirdOauth failed ErrorCode: $code; ErrorMag: $message")
                callback.onFailed(code, message)
            }
        })
    }

    /**
     * The checks run in order, user token first and then redirect URI, so when both are missing
     * only the userToken failure is reported. The four fields are posted as a string map to the
     * bean's baseRedirectUri rather than to a fixed endpoint.
     */
    fun uploadQQBindInfo(type:String, info: String, thirdOauthInfoBean: ThirdOauthInfoBean, deviceTypeId: String, callback: RKCallback<String>) {
        val token = RKAccountCenter.getInstance().userToken
        if (token.isNullOrEmpty()) {
            Logger.error("The $type token is invalid.")
            // PARAM_INVALID.MSG is used as a format string, with the name of the invalid field
            // substituted into it.
            callback.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "userToken"))
            return
        }
        val requestUrl = thirdOauthInfoBean.baseRedirectUri
        if (requestUrl.isNullOrEmpty()) {
            Logger.error("The $type thirdOauthInfoBean or baseRedirectUri is invalid.")
            callback.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "thirdOauthInfoBean or baseRedirectUri"))
            return
        }
        val params = HashMap<String, String>()
        params["token"] = token
        params["type"] = type
        params["info"] = info
        params["deviceTypeId"] = deviceTypeId
        thirdLoginService.uploadQQBindInfo(requestUrl, params).enqueue(object : HttpCallback<String> {
            override fun onSucceed(data: String?) {
                Logger.info("Upload the $type thirdAuth info is complete. Data: $data")
                callback.onSucceed(data)
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("Upload the $type thirdAuth info is failed; errorCode: $code ;errorMsg : $message")
                callback.onFailed(code, message)
            }
        })
    }

    /**
     * No user token is needed here, unlike uploadQQBindInfo.
     */
    fun uploadWXBindInfo(code: String, state: String, thirdOauthInfoBean: ThirdOauthInfoBean, callback: RKCallback<String>) {
        val requestUrl = thirdOauthInfoBean.baseRedirectUri
        if (requestUrl.isNullOrEmpty()) {
            Logger.error("The thirdOauthInfoBean or baseRedirectUri is invalid.")
            callback.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "thirdOauthInfoBean or baseRedirectUri"))
            return
        }
        // code and state are appended as query parameters, with the values inserted as given. For
        // example, a base URI "R" with code "a1" and state "s" gives "R?code=a1&state=s".
        thirdLoginService.uploadWXBindInfo("$requestUrl?code=$code&state=$state").enqueue(object : HttpCallback<String> {
            override fun onSucceed(data: String?) {
                Logger.info("Upload the thirdAuth info is complete. Data: $data")
                callback.onSucceed(data)
            }

            // Here code is the server error code, which shadows the method's authorization code
            // parameter of the same name.
            override fun onFailed(code: String, message: String) {
                Logger.error("Upload the thirdAuth info is failed; errorCode: $code; errorMsg: $message")
                callback.onFailed(code, message)
            }
        })
    }

    /**
     * The user id is only checked to confirm someone is signed in and is not put into the request.
     * The device type comes from RKDeviceCenter rather than from the caller.
     */
    fun unbindThirdAuth(type: String, callback: VoidCallback) {
        val userId = RKAccountCenter.getInstance().userId
        if (userId.isNullOrEmpty()) {
            Logger.error("The $type userId is invalid.")
            callback.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "userId"))
            return
        }
        val currentDeviceTypeId = RKDeviceCenter.getInstance().currentDeviceType
        if (currentDeviceTypeId.isNullOrEmpty()) {
            Logger.error("The $type currentDeviceTypeId is invalid.")
            callback.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "currentDeviceTypeId"))
            return
        }
        val requestBean = ThirdOauthRequestBean(currentDeviceTypeId, type)
        thirdLoginService.unbindThirdAuth(requestBean).enqueue(object : HttpCallback<String> {
            // The response body is ignored, because VoidCallback only signals completion.
            override fun onSucceed(data: String?) {
                Logger.info("$type unbindThirdAuth success")
                callback.onSucceed()
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("$type unbindThirdAuth failed ErrorCode: $code; ErrorMag: $message")
                callback.onFailed(code, message)
            }
        })
    }

    /**
     * Only deviceTypeId and deviceId are checked, so an empty tokenJson is still sent. On these
     * non-null Strings, isNullOrEmpty acts as an emptiness test.
     */
    fun uploadThirdAuthBind(type: String, deviceTypeId: String, deviceId: String, tokenJson: String, callback: VoidCallback?) {
        if (deviceTypeId.isNullOrEmpty() || deviceId.isNullOrEmpty()) {
            callback?.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "deviceTypeId or deviceId"))
            return
        }
        val thirdOauthBindBean = ThirdOauthBindBean(deviceTypeId, deviceId, type, tokenJson)
        thirdLoginService.uploadThirdAuthBind(thirdOauthBindBean).enqueue(object : HttpCallback<String> {
            override fun onSucceed(data: String?) {
                Logger.debug("uploadThirdAuthBind success data = $data")
                // The callback may be null, so success and failure are silently dropped when no
                // callback is given.
                callback?.onSucceed()
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("uploadThirdAuthBind failed ErrorCode: $code ;ErrorMag: $message")
                callback?.onFailed(code, message)
            }
        })
    }
}
