/*
 * Describes a volume change event extending BaseModel, with sender, receiver, event name, device
 * type id and a VolumeTemplate. builder() gives a Builder whose setters write into one instance
 * created with it and return the builder for chaining, and build() returns that instance.
 */
package com.qualerix.mobile.core.channel.model.event

import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.core.channel.model.template.VolumeTemplate

class EventVolumeChange : BaseModel() {

    var from: String? = null
    var event: String? = null
    var to: String? = null
    var deviceTypeId: String? = null
    var volumeTemplate: VolumeTemplate? = null

    class Builder {
        private val eventVolumeChange: EventVolumeChange = EventVolumeChange()

        fun from(from: String?): Builder {
            eventVolumeChange.from = from
            return this
        }

        fun to(to: String?): Builder {
            eventVolumeChange.to = to
            return this
        }

        fun volumeTemplate(volumeTemplate: VolumeTemplate?): Builder {
            eventVolumeChange.volumeTemplate = volumeTemplate
            return this
        }

        fun event(event: String?): Builder {
            eventVolumeChange.event = event
            return this
        }

        fun deviceTypeId(deviceTypeId: String?): Builder {
            eventVolumeChange.deviceTypeId = deviceTypeId
            return this
        }

        /**
         * Every call returns the same object, so one Builder yields one event.
         */
        fun build() = eventVolumeChange
    }

    companion object {
        fun builder() = Builder()
    }
}
