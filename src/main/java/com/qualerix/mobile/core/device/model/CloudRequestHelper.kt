/*
 * Assembles and signs the parameter set of a cloud request. A Builder fills a single
 * CloudRequestHelper. Its setters supply domain, intent, version, device and business fields. One
 * of the add...Params methods stamps a fresh nonce, requestId and timestamp, along with app,
 * account and device values. build returns that same instance. sign() then hashes five fields
 * keyed by sessionId and records MD5 as the method, and toJsonStr serialises the object through
 * rkToJSON.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.base.utils.MD5Utils
import com.qualerix.mobile.base.utils.generateUUID
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.device.RKDeviceCenter

import java.util.HashMap

/**
 * @Title: CloudRequestHelper
 */
class CloudRequestHelper : BaseModel() {

    var domain: String? = null

    var intent: String? = null

    /**
     * Lateinit with no default value: it must be given one through Builder.setVersion before
     * anything reads it, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var version: String

    /**
     * A fresh random UUID from either common-params method, and one of the five fields covered by
     * the signature.
     */
    var nonce: String? = null

    var deviceId: String? = null

    var skillId: String? = null

    var appId: String? = null

    var appVersion: String? = null

    /**
     * Filled from the account's user token and used as the key in sign(), which fails while this
     * is null.
     */
    var sessionId: String? = null

    /**
     * Set only by addCommonParams; after addMediaWareCommonParams alone it stays null and is
     * signed as an empty string.
     */
    var masterId: String? = null

    /**
     * Private, so outside code goes through the accessors below or the Builder; the Builder, as a
     * nested class, reaches it directly.
     */
    private var businessParams: MutableMap<String, Any>? = null

    var locale: String? = null

    /**
     * Holds the result of sign() and stays null until sign() runs.
     */
    var sign: String? = null

    var requestId: String? = null

    var requestTimestamp: Long? = null

    var signMethod: String? = null

    var deviceType: String? = null

    fun getBusinessParams(): MutableMap<String, Any>? {
        return businessParams
    }

    fun setBusinessParams(businessParams: MutableMap<String, Any>) {
        this.businessParams = businessParams
    }

    fun addBusinessParam(key: String, value: Any) {
        // Creates the map on first use, and also swaps in a new HashMap when the current one is
        // empty; a value for an existing key is overwritten.
        if (businessParams == null || businessParams!!.isEmpty())
            businessParams = HashMap()

        businessParams!![key] = value
    }

    /**
     * Needs sessionId to be non-null, so a common-params method must run first, else the !! throws
     * NullPointerException. It returns this so calls can chain, e.g. build().sign().toJsonStr().
     */
    fun sign(): CloudRequestHelper {
        sign = MD5Utils.sign(getSignMap(), sessionId!!)
        signMethod = "MD5"
        return this
    }

    /**
     * Covers only masterId, deviceId, domain, intent and nonce; a null field goes in as an empty
     * string, so a missing masterId and an empty one give the same signing input.
     */
    private fun getSignMap(): HashMap<String, String> {
        return hashMapOf<String, String>().apply {
            put("masterId", masterId ?: "")
            put("deviceId", deviceId ?: "")
            put("domain", domain ?: "")
            put("intent", intent ?: "")
            put("nonce", nonce ?: "")
        }
    }

    /**
     * Logs the serialised text at debug level and returns it unchanged.
     */
    fun toJsonStr(): String {
        val result = rkToJSON()
        Logger.debug("CloudRequestHelper = $result")
        return result
    }


    // 通过构建者设置

    class Builder {

        /**
         * The one instance every setter writes into; build() returns it rather than a copy, so
         * later Builder calls still change the built object.
         */
        private val cloudRequest = CloudRequestHelper()

        /**
         * 设置请求参数(businessParams)
         */
        fun setBusinessParams(businessParams: MutableMap<String, Any>): Builder {
            cloudRequest.businessParams = businessParams
            return this
        }

        fun addBusinessParam(key: String, value: Any): Builder {
            // Follows the same replace-when-null-or-empty rule as addBusinessParam on the outer
            // class.
            if (cloudRequest.businessParams == null || cloudRequest.businessParams!!.isEmpty())
                cloudRequest.businessParams = HashMap()

            cloudRequest.businessParams!![key] = value
            return this
        }

        /**
         * 设置请求区域语言(locale)
         */
        fun setLocale(locale: String): Builder {
            cloudRequest.locale = locale
            return this
        }

        /**
         * 配置意图
         */
        fun setIntent(intent: String): Builder {
            cloudRequest.intent = intent
            return this
        }

        /**
         * 配置领域
         */
        fun setDomain(domain: String): Builder {
            cloudRequest.domain = domain
            return this
        }

        /**
         * 配置版本号
         */
        fun setVersion(version: String): Builder {
            // The only way to give version a value, since the field is private and lateinit.
            cloudRequest.version = version
            return this
        }

        /**
         * 配置skill id
         */
        fun setSkillId(skillId: String): Builder {
            cloudRequest.skillId = skillId
            return this
        }

        fun setDeviceId(deviceId: String): Builder {
            cloudRequest.deviceId = deviceId
            return this
        }

        fun setDeviceType(deviceType: String): Builder {
            cloudRequest.deviceType = deviceType
            return this
        }

        /**
         * 增加云端请求公共参数
         */
        fun addCommonParams(): Builder {
            Logger.debug("Add the Media params")
            // Each call draws a new nonce and requestId and reads the clock again, so calling it
            // twice replaces the earlier values.
            cloudRequest.nonce = generateUUID()
            cloudRequest.appId = AppCenter.info.appId
            cloudRequest.appVersion = AppCenter.info.version

            cloudRequest.requestId = generateUUID()
            cloudRequest.requestTimestamp = System.currentTimeMillis()

            cloudRequest.sessionId = RKAccountCenter.getInstance().userToken
            cloudRequest.masterId = RKAccountCenter.getInstance().userId

            // Device id and type are filled only while null or empty, so values from an earlier
            // setDeviceId or setDeviceType are kept; call those setters first to keep them.
            if (cloudRequest.deviceId.isNullOrEmpty())
                cloudRequest.deviceId = RKDeviceCenter.getInstance().currentDeviceId

            if (cloudRequest.deviceType.isNullOrEmpty())
                cloudRequest.deviceType = RKDeviceCenter.getInstance().currentDeviceType

            return this
        }

        /**
         * 增加mediaWare接口公共参数
         */
        fun addMediaWareCommonParams(): Builder {
            // Unlike addCommonParams, this leaves masterId unset and always overwrites deviceId
            // and deviceType with the current device, discarding values from earlier setters.
            Logger.debug("Add the Media MiddleWare common params")
            cloudRequest.nonce = generateUUID()
            cloudRequest.appId = AppCenter.info.appId
            cloudRequest.appVersion = AppCenter.info.version

            cloudRequest.requestId = generateUUID()
            cloudRequest.requestTimestamp = System.currentTimeMillis()

            cloudRequest.sessionId = RKAccountCenter.getInstance().userToken
            cloudRequest.deviceType = RKDeviceCenter.getInstance().currentDeviceType
            cloudRequest.deviceId = RKDeviceCenter.getInstance().currentDeviceId
            return this
        }

        /**
         * 新增媒体接口公共参数
         */
        fun addMediaMiddleParams(): Builder {
            // Touches only the device fields and overwrites them; nonce, sessionId and the other
            // common values stay as they were.
            cloudRequest.deviceType = RKDeviceCenter.getInstance().currentDeviceType
            cloudRequest.deviceId = RKDeviceCenter.getInstance().currentDeviceId
            return this
        }

        /**
         * 创建并返回CloudRequest对象
         */
        fun build(): CloudRequestHelper {
            return cloudRequest
        }
    }

}
