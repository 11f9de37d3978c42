/*
 * Holds a reminder event, made up of a sender, a list of alarm entries and a device type id, set
 * through a chained Builder that fills one instance.
 */
package com.qualerix.mobile.core.channel.model.event

import com.qualerix.mobile.core.channel.model.AlarmContentBean

class EventRemindBean {
    var from: String? = null
    var remindList: MutableList<AlarmContentBean>? = null
    var deviceTypeId: String? = ""


    class Builder {
        private val eventRemindV2: EventRemindBean = EventRemindBean()

        fun from(from: String?): Builder {
            eventRemindV2.from = from
            return this
        }

        fun remindList(remindList: List<AlarmContentBean>?): Builder {
            // Copies into a new mutable list so later changes to the caller's list do not reach
            // the bean; null stays null.
            eventRemindV2.remindList = remindList?.toMutableList()
            return this
        }

        fun deviceTypeId(deviceTypeId: String?): Builder {
            eventRemindV2.deviceTypeId = deviceTypeId
            return this
        }

        fun build() = eventRemindV2
    }

    companion object {
        fun builder() = Builder()
    }
}
