/*
 * Listener told whether Bluetooth has been switched on or off.
 */
package com.qualerix.mobile.binder.callback

interface IBTStateChangeListener {

    /**
     * 蓝牙开关监听
     */
    fun onBluetoothStateChanged(isOpen: Boolean)
}
