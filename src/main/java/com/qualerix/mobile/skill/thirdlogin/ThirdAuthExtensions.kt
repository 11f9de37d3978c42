/*
 * Extension functions on RKThirdCenter that route third-party account work (token lookup, oauth
 * app info, bind upload, unbind, SDK setup) through one shared ThirdAuthApi. Overloads without
 * device arguments read the current device, fail with code "-1" when its type id or id is empty,
 * and otherwise delegate to the explicit overloads. The QQ and WX bind wrappers turn the raw
 * String response into a Boolean taken from its "success" field. The KuGou and Ximalaya
 * initializers first fetch oauth app info for the current device type, then register the SDK only
 * inside the asynchronous success callback, so the SDK is not ready when the init call returns.
 */
package com.qualerix.mobile.skill.thirdlogin

import android.app.Application
import com.kugou.kgmusicsdk.KGMusicSDK
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.extension.rkGetBoolean
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.skill.thirdlogin.model.ThirdOauthInfoBean
import com.qualerix.mobile.skill.thirdlogin.model.ThirdOauthToken
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest

/**
 * One ThirdAuthApi instance shared by every extension in this file.
 */
private val thirdAuthApi = ThirdAuthApi()

/**
 * function: Get user third oauth token information
 * @param type oauth type
 */
fun RKThirdCenter.getThirdOauthToken(type: String, callback: RKCallback<ThirdOauthToken>) {
    val device = RKDeviceCenter.getInstance().currentDevice
    val deviceTypeId = device?.deviceTypeId
    val deviceId = device?.getId()
    // isNullOrEmpty smart-casts both values to non-null String for the delegate call; a null
    // current device makes both null and takes this failure branch.
    if (deviceTypeId.isNullOrEmpty() || deviceId.isNullOrEmpty()) {
        callback.onFailed("-1", "deviceTypeId or deviceId is empty")
        return
    }
    this.getThirdOauthToken(type, deviceTypeId, deviceId, callback)
}

/**
 * function: Obtain user third login credential information
 *
 * @param type          public accounts type
 * @param deviceTypeId  device type id
 * @param deviceId      device id
 */
fun RKThirdCenter.getThirdOauthToken(type: String, deviceTypeId: String, deviceId: String, callback: RKCallback<ThirdOauthToken>?) {
    thirdAuthApi.getThirdOauthToken(type, deviceTypeId, deviceId, callback)
}

fun RKThirdCenter.getThirdOauthInfo(type: String, deviceTypeId: String, callback: RKCallback<ThirdOauthInfoBean>) {
    thirdAuthApi.getThirdOauthInfo(type, deviceTypeId, callback)
}

fun RKThirdCenter.uploadQQBindInfo(type: String, info: String, thirdOauthInfoBean: ThirdOauthInfoBean, deviceTypeId: String, callback: RKCallback<Boolean>) {
    // Wraps the caller's Boolean callback in a String callback and passes failures through
    // unchanged.
    thirdAuthApi.uploadQQBindInfo(type, info, thirdOauthInfoBean, deviceTypeId, object : RKCallback<String> {
        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }

        override fun onSucceed(data: String?) {
            // A successful call with no body is reported as a failure using the RESPONSE_EMPTY
            // code and message, not as false.
            if (data == null) {
                callback.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
                return
            }
            // The caller's Boolean comes from the "success" field of the response text, so a
            // response that arrives can still yield false.
            val result = data.rkGetBoolean("success")
            callback.onSucceed(result)
        }
    })
}

fun RKThirdCenter.uploadWXBindInfo(code: String, state: String, thirdOauthInfoBean: ThirdOauthInfoBean, callback: RKCallback<Boolean>) {
    // Same String-to-Boolean adaptation as the QQ upload, without a deviceTypeId argument.
    thirdAuthApi.uploadWXBindInfo(code, state, thirdOauthInfoBean, object : RKCallback<String> {
        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }

        override fun onSucceed(data: String?) {
            if (data == null) {
                callback.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
                return
            }
            val result = data.rkGetBoolean("success")
            callback.onSucceed(result)
        }
    })
}

/**
 * function: Cancel user third oauth
 * @param type  oauth type
 */
fun RKThirdCenter.unbindThirdAuth(type: String, callback: VoidCallback) {
    thirdAuthApi.unbindThirdAuth(type, callback)
}

fun RKThirdCenter.initKuGou() {
    // Overload for callers that need no completion notice.
    initKuGou(null)
}

/**
 * function: Initialize the kugou sdk
 */
fun RKThirdCenter.initKuGou(callback: VoidCallback?) {
    // Oauth info is requested for the current device type; the callback type must match the oauth
    // info overload.
    this.getThirdOauthInfo("KUGOU", RKDeviceCenter.getInstance().getCurrentDeviceType(), object : RKCallback<ThirdOauthInfoBean> {
        override fun onSucceed(data: ThirdOauthInfoBean?) {
            // Both baseAppId and baseAppSecret must be non-empty, otherwise "-1" is reported and
            // the SDK stays unregistered.
            if (data == null || data.baseAppId.isNullOrEmpty() || data.baseAppSecret.isNullOrEmpty()) {
                Logger.debug("kugou thirdOauthInfoBean is null or invalid")
                callback?.onFailed("-1", "kugou thirdOauthInfoBean is null or invalid")
                return
            }
            // Registration uses the device id current when the response arrives, which may differ
            // from the device at call time.
            KGMusicSDK.sharedInstance().registerWithAppID(data.baseAppId, data.baseAppSecret, RKDeviceCenter.getInstance().getCurrentDeviceId(), "", "")
            callback?.onSucceed()
        }

        override fun onFailed(code: String, message: String) {
            Logger.error("initKuGou getThirdOauth failed ErrorCode: $code ;ErrorMag: $message")
            callback?.onFailed(code, message)
        }
    })
}

fun RKThirdCenter.uploadThirdAuthBind(type: String, tokenJson: String, callback: VoidCallback?) {
    val device = RKDeviceCenter.getInstance().currentDevice
    val deviceTypeId = device?.deviceTypeId
    val deviceId = device?.getId()
    // Same device check as the token lookup, but the failure message includes the device object
    // itself.
    if (deviceTypeId.isNullOrEmpty() || deviceId.isNullOrEmpty()) {
        callback?.onFailed("-1", "uploadThirdAuthBind device is empty: $device")
        return
    }
    this.uploadThirdAuthBind(type, deviceTypeId, deviceId, tokenJson, callback)
}

/**
 * function: Upload the infomation to the server
 *
 * @param type
 * @param deviceTypeId
 * @param deviceId
 * @param tokenJson
 */
fun RKThirdCenter.uploadThirdAuthBind(type: String, deviceTypeId: String, deviceId: String, tokenJson: String, callback: VoidCallback?) {
    thirdAuthApi.uploadThirdAuthBind(type, deviceTypeId, deviceId, tokenJson, callback)
}

/**
 * function: Initialize the ximalaya sdk
 */
fun RKThirdCenter.initXMLY(application: Application) {
    this.getThirdOauthInfo("XMLY", RKDeviceCenter.getInstance().getCurrentDeviceType(), object : RKCallback<ThirdOauthInfoBean> {
        override fun onSucceed(data: ThirdOauthInfoBean?) {
            // Unlike initKuGou, no callback exists, so invalid data and failures are only logged
            // and callers cannot learn the outcome.
            if (data == null || !data.isDataValid()) {
                Logger.debug("The xmly thirdOauthInfoBean is null or invalid")
                return
            }
            initXMLYSdk(application, data)
        }

        override fun onFailed(code: String, message: String) {
            Logger.error("initXMLY getThirdOauth failed ErrorCode: $code ;ErrorMag: $message")
        }
    })
}

private fun initXMLYSdk(application: Application, thirdOauthInfoBean: ThirdOauthInfoBean) {
    // App key and package id are set before init, which receives the secret.
    CommonRequest.getInstanse().apply {
        setAppkey(thirdOauthInfoBean.baseAppId)
        setPackid(application.packageName)
        init(application, thirdOauthInfoBean.baseAppSecret)
    }
    // HTTPS is switched on afterwards on the same singleton instance.
    CommonRequest.getInstanse().apply {
        setUseHttps(true)
    }
}
