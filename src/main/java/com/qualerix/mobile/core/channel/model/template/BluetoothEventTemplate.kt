/*
 * Holds a Bluetooth event: the current device, the device list and a completion flag, which stay
 * null or false until set.
 */
package com.qualerix.mobile.core.channel.model.template

import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.core.channel.model.BluetoothBean

class BluetoothEventTemplate : BaseModel() {

    var currentDevice: BluetoothBean? = null

    var deviceList: List<BluetoothBean>? = null

    var is_completed: Boolean = false

    /**
     * Nested beans and the list print through their own toString.
     */
    override fun toString(): String {
        return "BluetoothEventTemplate{" +
                " currentDevice=" + currentDevice +
                ", deviceList=" + deviceList +
                ", is_completed=" + is_completed +
                "}"
    }

}
