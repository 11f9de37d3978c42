/*
 * Carries the same three nullable values as the join event, but for leaving a meeting; each
 * Builder setter writes into one instance made with the builder and returns the builder for
 * chaining.
 */
package com.qualerix.mobile.core.channel.model.event

import com.qualerix.mobile.core.channel.model.MeetingInfo

class EventLeaveMeeting {
    var from: String? = null
    var meetingInfo: MeetingInfo? = null
    var deviceTypeId: String? = null
    class Builder {
        private val eventLeaveMeeting: EventLeaveMeeting = EventLeaveMeeting()

        fun from(from: String?): Builder {
            eventLeaveMeeting.from = from
            return this
        }

        fun meetingInfo(versionInfo: MeetingInfo?): Builder {
            eventLeaveMeeting.meetingInfo = versionInfo
            return this
        }

        fun deviceTypeId(deviceTypeId: String?): Builder {
            eventLeaveMeeting.deviceTypeId = deviceTypeId
            return this
        }

        /**
         * No copy is made, so setters called after build still change the returned object.
         */
        fun build() = eventLeaveMeeting
    }

    companion object {
        fun builder() = Builder()
    }
}
