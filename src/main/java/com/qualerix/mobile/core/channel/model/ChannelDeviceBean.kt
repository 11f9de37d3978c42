/*
 * Identifies a device by account id, device id and device type id, built through a Builder that
 * writes into one instance.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

class ChannelDeviceBean : BaseModel() {

    /**
     * Each getter turns null or empty into an empty string, so reads never give null even though
     * the type allows it; after accountId(null), the property reads as an empty string.
     */
    var accountId: String? = null
        get() = if (field.isNullOrEmpty()) "" else field
    var deviceId: String? = null
        get() = if (field.isNullOrEmpty()) "" else field
    var deviceTypeId: String? = null
        get() = if (field.isNullOrEmpty()) "" else field

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    class Builder {
        private val channelDeviceBean = ChannelDeviceBean()

        fun accountId(accountId: String?): Builder {
            channelDeviceBean.accountId = accountId
            return this
        }

        fun deviceId(deviceId: String?): Builder {
            channelDeviceBean.deviceId = deviceId
            return this
        }

        fun deviceTypeId(deviceTypeId: String?): Builder {
            channelDeviceBean.deviceTypeId = deviceTypeId
            return this
        }

        fun build(): ChannelDeviceBean {
            return channelDeviceBean
        }
    }
}
