/*
 * Meeting-creation event payload holding a source, meeting info and device type, assembled by a
 * chained builder that mutates one instance.
 */
package com.qualerix.mobile.core.channel.model.event

import com.qualerix.mobile.core.channel.model.MeetingInfo

class EventCreateMeeting {

    /**
     * 源设备
     */
    var from: String? = null

    /**
     * 会议信息
     */
    var meetingInfo: MeetingInfo? = null

    var deviceTypeId: String? = null

    class Builder {

        private val eventCreateMeeting: EventCreateMeeting = EventCreateMeeting()

        fun from(from: String?): Builder {
            eventCreateMeeting.from = from
            return this
        }

        /**
         * Stores the given MeetingInfo, passed in as versionInfo, into meetingInfo; null clears
         * it.
         */
        fun meetingInfo(versionInfo: MeetingInfo?): Builder {
            eventCreateMeeting.meetingInfo = versionInfo
            return this
        }

        fun deviceTypeId(deviceTypeId: String?): Builder {
            eventCreateMeeting.deviceTypeId = deviceTypeId
            return this
        }

        /**
         * Returns the builder's one instance rather than a copy, so setters called afterwards
         * still change it.
         */
        fun build(): EventCreateMeeting {
            return eventCreateMeeting
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }
}
