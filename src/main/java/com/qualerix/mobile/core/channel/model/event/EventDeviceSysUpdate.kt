/*
 * System update event payload pairing source and target ids with a VersionInfo and device type,
 * built by a fluent builder that writes into one instance.
 */
package com.qualerix.mobile.core.channel.model.event

import com.qualerix.mobile.core.channel.model.VersionInfo

class EventDeviceSysUpdate {

    /**
     * 源设备
     */
    var from: String? = null

    /**
     * 目标设备
     */
    var to: String? = null

    /**
     * 版本信息
     */
    var versionInfo: VersionInfo? = null

    var deviceTypeId: String? = null

    class Builder {

        private val eventDeviceSysUpdate: EventDeviceSysUpdate = EventDeviceSysUpdate()

        fun from(from: String?): Builder {
            eventDeviceSysUpdate.from = from
            return this
        }

        fun to(to: String?): Builder {
            eventDeviceSysUpdate.to = to
            return this
        }

        /**
         * Keeps a reference to the given VersionInfo; its fields, such as download progress, are
         * mutable vars, so changes to that object show through this event.
         */
        fun versionInfo(versionInfo: VersionInfo?): Builder {
            eventDeviceSysUpdate.versionInfo = versionInfo
            return this
        }

        fun deviceTypeId(deviceTypeId: String?): Builder {
            eventDeviceSysUpdate.deviceTypeId = deviceTypeId
            return this
        }

        fun build(): EventDeviceSysUpdate {
            return eventDeviceSysUpdate
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }
}
