/*
 * Event payload for starting a system upgrade on a device: source, target, device type and a
 * StartSysUpgradeBean, filled by a chained builder.
 */
package com.qualerix.mobile.core.channel.model.event

import com.qualerix.mobile.core.channel.model.StartSysUpgradeBean

class EventDeviceStartSysUpgrade {

    var from: String? = null

    var to: String? = null

    /**
     * Defaults to an empty string while from and to default to null; passing null through the
     * builder overrides it.
     */
    var deviceTypeId: String? = ""

    var startSysUpgradeBean: StartSysUpgradeBean? = null

    class Builder {

        private val eventDeviceStartSysUpgrade: EventDeviceStartSysUpgrade = EventDeviceStartSysUpgrade()

        fun from(from: String?): Builder {
            eventDeviceStartSysUpgrade.from = from
            return this
        }

        fun to(to: String?): Builder {
            eventDeviceStartSysUpgrade.to = to
            return this
        }

        fun deviceTypeId(deviceTypeId: String?): Builder {
            eventDeviceStartSysUpgrade.deviceTypeId = deviceTypeId
            return this
        }

        fun startSysUpgradeBean(startSysUpgradeBean: StartSysUpgradeBean?): Builder {
            eventDeviceStartSysUpgrade.startSysUpgradeBean = startSysUpgradeBean
            return this
        }

        /**
         * Returns the one instance the builder owns, not a copy; call builder() again for each
         * separate event.
         */
        fun build(): EventDeviceStartSysUpgrade {
            return eventDeviceStartSysUpgrade
        }
    }

    companion object {

        fun builder(): Builder {
            return Builder()
        }
    }
}
