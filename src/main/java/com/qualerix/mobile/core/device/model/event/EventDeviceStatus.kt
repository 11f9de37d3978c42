/*
 * Event reporting whether the device with the given key is online.
 */
package com.qualerix.mobile.core.device.model.event

import com.qualerix.mobile.core.device.DevicePrimaryKey

class EventDeviceStatus constructor(
    var devicePrimaryKey: DevicePrimaryKey,
    var isOnline: Boolean
) {

    /**
     * Prints like EventDeviceStatus{devicePrimaryKey='k', isOnline=true}, where k comes from the
     * key's own toString.
     */
    override fun toString(): String {
        return "EventDeviceStatus{" +
                "devicePrimaryKey='" + devicePrimaryKey + '\''.toString() +
                ", isOnline=" + isOnline +
                '}'.toString()
    }
}
