/*
 * Alarm event payload built fluently: each builder setter writes straight into one shared bean and
 * returns the builder for chaining.
 */
package com.qualerix.mobile.core.channel.model.event

import com.qualerix.mobile.core.channel.model.AlarmContentBean

class EventAlarmBean {

    var from: String? = null
    var topic: Int = 0
    var topicName: String? = null
    /**
     * Starts as an empty string rather than null; calling the builder's deviceTypeId with null
     * replaces it with null.
     */
    var deviceTypeId: String? = ""
    var alarmList: MutableList<AlarmContentBean>? = null

    class Builder {

        private val eventAlarmBean: EventAlarmBean = EventAlarmBean()

        fun from(from: String?): Builder {
            eventAlarmBean.from = from
            return this
        }

        fun topic(topic: Int): Builder {
            eventAlarmBean.topic = topic
            return this
        }

        fun topicName(topicName: String?): Builder {
            eventAlarmBean.topicName = topicName
            return this
        }

        fun alarmList(alarmList: List<AlarmContentBean>?): Builder {
            // Stores a new mutable copy, so later changes to the caller's list do not reach the
            // bean; a null list stays null.
            eventAlarmBean.alarmList = alarmList?.toMutableList()
            return this
        }

        fun deviceTypeId(deviceTypeId: String?): Builder {
            eventAlarmBean.deviceTypeId = deviceTypeId
            return this
        }

        fun build(): EventAlarmBean {
            return eventAlarmBean
        }
    }

    companion object {

        fun builder(): Builder {
            return Builder()
        }
    }
}
