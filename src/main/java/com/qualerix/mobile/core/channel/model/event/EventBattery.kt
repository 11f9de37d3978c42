/*
 * Battery event payload linking source and target ids, device type and battery data.
 */
package com.qualerix.mobile.core.channel.model.event

import com.qualerix.mobile.core.channel.model.DeviceBattery

class EventBattery {

    var from: String? = null

    var to: String? = null

    var deviceTypeId: String? = null

    var battery: DeviceBattery? = null

    /**
     * Wraps each string field in single quotes; null fields print as the word null, and battery
     * prints through its own toString.
     */
    override fun toString(): String {
        return "EventBluetooth{" +
                "from='" + from + '\''.toString() +
                ", to='" + to + '\''.toString() +
                ", deviceTypeId='" + deviceTypeId + '\''.toString() +
                ", battery=" + battery +
                '}'.toString()
    }
}
