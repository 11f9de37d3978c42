/*
 * Describes a message to publish to a device: the target device type and id, the topic and the
 * text, with a check that the routing fields are present. It is built through a Builder whose
 * setters take non-null strings.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

class ChannelPublishBean : BaseModel() {

    var deviceTypeId: String? = null
    var deviceId: String? = null
        set(deviceId) {
            field = deviceId
        }
    var msgTopic: String? = null
        set(msgTopic) {
            field = msgTopic
        }
    var msgText: String? = null
        set(msgText) {
            field = msgText
        }

    /**
     * Invalid when any of deviceId, msgTopic or deviceTypeId is null or empty; msgText is not
     * checked, so an empty body still passes.
     */
    fun isInvalid(): Boolean {
        return deviceId.isNullOrEmpty() || msgTopic.isNullOrEmpty() || deviceTypeId.isNullOrEmpty()
    }

    fun isValid(): Boolean {
        return !isInvalid()
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    class Builder {
        private val channelPublishBean = ChannelPublishBean()

        fun deviceTypeId(deviceTypeId: String): Builder {
            channelPublishBean.deviceTypeId = deviceTypeId
            return this
        }

        fun deviceId(deviceId: String): Builder {
            channelPublishBean.deviceId = deviceId
            return this
        }

        fun msgTopic(msgTopic: String): Builder {
            channelPublishBean.msgTopic = msgTopic
            return this
        }

        fun msgText(msgText: String): Builder {
            channelPublishBean.msgText = msgText
            return this
        }

        /**
         * Returns the single instance the setters filled, without running isValid.
         */
        fun build(): ChannelPublishBean {
            return channelPublishBean
        }
    }
}
