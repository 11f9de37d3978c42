/*
 * Bluetooth event payload with source and target ids, device type, a template and an event name.
 */
package com.qualerix.mobile.core.channel.model.event

import com.qualerix.mobile.core.channel.model.template.BluetoothEventTemplate

class EventBluetooth {

    var from: String? = null
    var to: String? = null
    /**
     * Defaults to an empty string, unlike from and to, which start as null.
     */
    var deviceTypeId: String? = ""
    var template: BluetoothEventTemplate? = null
    var event: String? = null

    override fun toString(): String {
        return "EventBluetooth{" +
                "from='" + from + '\''.toString() +
                ", to='" + to + '\''.toString() +
                ", deviceTypeId='" + deviceTypeId + '\''.toString() +
                ", template=" + template +
                ", event='" + event + '\''.toString() +
                '}'.toString()
    }
}
