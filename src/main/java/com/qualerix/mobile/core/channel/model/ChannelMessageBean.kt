/*
 * Message passed over the channel, with receiving and sending devices, topic, text, ids and an
 * expiry string, assembled by a Builder that fills one shared instance. The device getters never
 * return null: with no device set, they hand back an empty ChannelDeviceBean whose ids all read as
 * empty strings.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

class ChannelMessageBean : BaseModel() {

    /**
     * The fallback bean is newly built on each read and never stored, so changes made to it are
     * lost and two reads give different objects.
     */
    var reviceDevice: ChannelDeviceBean? = null
        get() = if (field == null) {
            ChannelDeviceBean.builder()
                .build()
        } else field
    /**
     * Uses the same fallback as reviceDevice.
     */
    var sourceDevice: ChannelDeviceBean? = null
        get() = if (field == null) {
            ChannelDeviceBean.builder()
                .build()
        } else field
    var topic: String? = null
    var text: String? = null
    var messageId: String? = null
    var reqId: String? = null
    var expireTime: String? = null

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    class Builder {
        private val channelMessageBean = ChannelMessageBean()

        fun reviceDevice(reviceDevice: ChannelDeviceBean?): Builder {
            channelMessageBean.reviceDevice = reviceDevice
            return this
        }

        fun sourceDevice(sourceDevice: ChannelDeviceBean?): Builder {
            channelMessageBean.sourceDevice = sourceDevice
            return this
        }

        fun topic(topic: String?): Builder {
            channelMessageBean.topic = topic
            return this
        }

        fun text(text: String?): Builder {
            channelMessageBean.text = text
            return this
        }

        fun messageId(messageId: String?): Builder {
            channelMessageBean.messageId = messageId
            return this
        }

        fun reqId(reqId: String?): Builder {
            channelMessageBean.reqId = reqId
            return this
        }

        fun expireTime(expireTime: String?): Builder {
            channelMessageBean.expireTime = expireTime
            return this
        }

        /**
         * Returns the instance the setters wrote to, not a copy.
         */
        fun build(): ChannelMessageBean {
            return channelMessageBean
        }
    }
}
