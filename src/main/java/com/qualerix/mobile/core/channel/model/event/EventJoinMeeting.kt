/*
 * Holds who joins, which meeting and the device type for a join-meeting event, filled through a
 * chained Builder whose setters write into one instance made with it.
 */
package com.qualerix.mobile.core.channel.model.event

import com.qualerix.mobile.core.channel.model.MeetingInfo

class EventJoinMeeting {
    var from: String? = null
    var meetingInfo: MeetingInfo? = null
    var deviceTypeId: String? = null

    class Builder {
         private val eventJoinMeeting: EventJoinMeeting = EventJoinMeeting()
        fun from(from: String?): Builder {
            eventJoinMeeting.from = from
            return this
        }

        fun meetingInfo(versionInfo: MeetingInfo?): Builder {
            eventJoinMeeting.meetingInfo = versionInfo
            return this
        }

        fun deviceTypeId(deviceTypeId: String?): Builder {
            eventJoinMeeting.deviceTypeId = deviceTypeId
            return this
        }

        /**
         * Returns that same instance on every call, without copying it.
         */
        fun build() = eventJoinMeeting
    }

    companion object {
        fun builder() = Builder()
    }
}
