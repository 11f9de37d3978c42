/*
 * Describes a media skill request and assembles it step by step. A Builder collects device, skill,
 * intent and parameter values, and build() passes them to the constructor. The illegal property
 * reports whether any required identifier is missing.
 */
package com.qualerix.mobile.skill.media.model

import android.support.annotation.Keep

import com.qualerix.mobile.base.model.BaseModel

@Keep
data class MediaRequest(val deviceId: String?, val deviceTypeId: String?, val skillId: String?, val intent: String?, val businessParams: Map<String, Any>) : BaseModel() {

    /**
     * True when any of the four ids is null or empty; businessParams is not checked, so an empty
     * map still passes.
     */
    val illegal: Boolean
        get() {
            return deviceId.isNullOrEmpty() || deviceTypeId.isNullOrEmpty() || skillId.isNullOrEmpty() || intent.isNullOrEmpty()
        }

    companion object {
        fun builder(deviceId: String?, deviceTypeId: String?) = Builder(deviceId, deviceTypeId)

        fun builder() = Builder()
    }

    class Builder() {
        private var deviceId: String? = null
        private var deviceTypeId: String? = null
        private var skillId: String? = null
        private var intent: String? = null
        private val businessParams = mutableMapOf<String, Any>()

        constructor(deviceId: String?, deviceTypeId: String?) : this() {
            this.deviceId = deviceId
            this.deviceTypeId = deviceTypeId
        }

        fun deviceId(deviceId: String?): Builder {
            this.deviceId = deviceId
            return this
        }

        fun deviceTypeId(deviceTypeId: String?): Builder {
            this.deviceTypeId = deviceTypeId
            return this
        }

        fun skillId(skillId: String?): Builder {
            this.skillId = skillId
            return this
        }

        fun intent(intent: String?): Builder {
            this.intent = intent
            return this
        }

        /**
         * Null values are dropped rather than stored, so the map never holds null, and a repeated
         * key overwrites the earlier value.
         */
        fun param(k: String, v: Any?): Builder {
            v?.let {
                businessParams[k] = it
            }
            return this
        }

        /**
         * A null map is ignored, and its entries overwrite any values already stored under the
         * same keys.
         */
        fun params(params: Map<String, Any>?): Builder {
            params?.let {
                this.businessParams.putAll(params)
            }
            return this
        }

        fun build(): MediaRequest {
            return MediaRequest(deviceId, deviceTypeId, skillId, intent, businessParams)
        }
    }
}
