/*
 * Reports a connection attempt's outcome for a device: success, or failure carrying a
 * BleException.
 */
package com.qualerix.mobile.binder.callback

import com.qualerix.mobile.binder.exception.BleException
import com.qualerix.mobile.binder.model.BTDeviceBean

interface IBTConnectCallBack {

    /**
     * 连接成功
     */
    fun onConnectSucceed(btDeviceBean: BTDeviceBean)

    /**
     * 连接失败
     */
    fun onConnectFailed(btDeviceBean: BTDeviceBean, bleException: BleException)
}
