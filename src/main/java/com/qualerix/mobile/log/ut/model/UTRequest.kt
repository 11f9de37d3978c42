/*
 * Collects one or more UTRequestData events into a single UTRequest through its Builder. upload
 * then stamps the request with fresh ids, the fixed version and sign-method constants, the device
 * IMEI and a signature, and hands it with the optional callback to RKUTCenter. The Builder owns
 * one UTRequest, and every setter and buildRequest change that object in place.
 */
package com.qualerix.mobile.log.ut.model

import android.support.annotation.Keep

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.base.utils.MD5Utils
import com.qualerix.mobile.base.utils.SystemUtils
import com.qualerix.mobile.base.utils.generateUUID
import com.qualerix.mobile.log.ut.RKUTCenter
import com.qualerix.mobile.network.http.callback.HttpCallback

/**
 * 上传到UT的数据封装
 */
@Keep
class UTRequest : BaseModel() {

    // 请求ID
    var requestId: String? = null
    // 唯一随机数
    var nonce: String? = null
    // 对参数进行签名的结果
    var sign: String? = null
    // 签名方式
    var signMethod: String? = null
    // API版本
    var apiVersion: String? = null
    // 数据来源
    var eventSrc: Int = 0
    // 设备ID
    var deviceId: String? = null
    var qualerixId: String? = null
    // 数据
    var data: MutableList<UTRequestData>? = null

    class Builder {
        private var callback: HttpCallback<String>? = null
        /**
         * buildRequest returns this same instance, so calling upload twice sends this object
         * again, with a new requestId and nonce overwriting the old ones.
         */
        private val utRequest: UTRequest = UTRequest()

        fun qualerixId(qualerixId: String): Builder {
            utRequest.qualerixId = qualerixId
            return this
        }

        fun data(dataList: MutableList<UTRequestData>): Builder {
            utRequest.data = dataList
            return this
        }

        fun addUTData(data: UTRequestData): Builder {
            // An empty list passed through data() is replaced here rather than added to, while a
            // non-empty one is added to in place, so the caller's own list changes.
            if (utRequest.data == null || utRequest.data!!.isEmpty()) utRequest.data = ArrayList()
            utRequest.data!!.add(data)
            return this
        }

        fun callback(callback: HttpCallback<String>): Builder {
            this.callback = callback
            return this
        }

        /**
         * 开始上传数据
         */
        fun upload() {
            // Nothing is sent and the callback is not invoked when no event was added.
            if (utRequest.data == null || utRequest.data!!.isEmpty()) {
                Logger.error("The data list is empty.")
                return
            }
            RKUTCenter.instance.upload(buildRequest(), callback)
        }

        private fun buildRequest(): UTRequest {
            val requestId = generateUUID()
            val nonce = generateUUID()
            val imei = SystemUtils.getImei()
            utRequest.requestId = requestId
            utRequest.nonce = nonce
            utRequest.apiVersion = API_VERSION
            utRequest.signMethod = SIGN_METHOD
            utRequest.eventSrc = ANDROID
            utRequest.deviceId = imei
            // Only apiVersion and nonce go into the signed map; the IMEI is passed as the second
            // argument to MD5Utils.sign.
            val params = HashMap<String, String>()
            params["apiVersion"] = API_VERSION
            params["nonce"] = nonce
            utRequest.sign = MD5Utils.sign(params, imei)
            Logger.debug("The request: $utRequest")
            return utRequest
        }
    }

    companion object {
        private const val ANDROID = 2
        // 签名方式
        private const val SIGN_METHOD = "MD5"
        // API 版本
        private const val API_VERSION = "1.0.0"

        @JvmStatic
        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
