/*
 * Carries a forwarding message naming sender, destination, domain, content and a device type id.
 * It is filled field by field through a Builder that returns the same instance from build().
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

class AlarmForward : BaseModel() {
    // 谁发送的
    var from: String? = null
    // 发送到哪里
    var to: String? = null
    // 发送的domain
    var domain: String? = null
    // 要发送的内容
    var content: String? = null
    /**
     * Unlike the other fields, this starts as "" rather than null.
     */
    var deviceTypeId: String? = ""


    /**
     * Every setter writes straight into one shared instance, so repeated build() calls return the
     * same object.
     */
    class Builder {
        private val alarmForward = AlarmForward()

        fun from(from: String?): Builder {
            alarmForward.from = from
            return this
        }

        fun to(to: String?): Builder {
            alarmForward.to = to
            return this
        }

        fun domain(domain: String?): Builder {
            alarmForward.domain = domain
            return this
        }

        fun content(content: String?): Builder {
            alarmForward.content = content
            return this
        }

        fun deviceTypeId(deviceTypeId: String?): Builder {
            alarmForward.deviceTypeId = deviceTypeId
            return this
        }

        fun build() = alarmForward
    }

    companion object {
        fun builder() = Builder()
    }
}
