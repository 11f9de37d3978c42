/*
 * Device reset event payload carrying source, target, device type and a status string, set through
 * a fluent builder on one shared instance.
 */
package com.qualerix.mobile.core.channel.model.event

class EventDeviceReset {

    /**
     * 源设备
     */
    var from: String? = null

    var to: String? = null

    /**
     * Starts as an empty string, not null; the builder setter can still set it to null.
     */
    var deviceTypeId: String? = ""

    var status: String? = null

    class Builder {

        private val eventDeviceReset: EventDeviceReset = EventDeviceReset()

        fun from(from: String?): Builder {
            eventDeviceReset.from = from
            return this
        }

        fun to(to: String?): Builder {
            eventDeviceReset.to = to
            return this
        }

        fun status(status: String?): Builder {
            eventDeviceReset.status = status
            return this
        }

        fun deviceTypeId(deviceTypeId: String?): Builder {
            eventDeviceReset.deviceTypeId = deviceTypeId
            return this
        }

        /**
         * No checks run here, so unset fields keep their defaults.
         */
        fun build(): EventDeviceReset {
            return eventDeviceReset
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }
}
