package com.qualerix.mobile.binder.exception

/**
 * A failed Bluetooth step. errorCode is "request time out" for a timeout, "-1" when the device
 * gave no Wi-Fi list, else the GATT status or the cause.
 */
class BleException(val errorCode: String?, message: String? = null) : Exception(message) {

    override fun toString(): String {
        return "BleException{errorCode='$errorCode', message='$message'}"
    }
}
