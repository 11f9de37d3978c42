/*
 * Reports fetching a device's Wi-Fi list: success with a possibly null mutable list of WifiBean,
 * or failure carrying a BleException.
 */
package com.qualerix.mobile.binder.callback

import com.qualerix.mobile.binder.exception.BleException
import com.qualerix.mobile.binder.model.BTDeviceBean
import com.qualerix.mobile.binder.model.WifiBean

interface IGetWifiListCallBack {

    /**
     * 获取成功
     */
    fun onGetSuccess(btDeviceBean: BTDeviceBean, wifiList: MutableList<WifiBean>?)

    /**
     * 获取失败
     */
    fun onGetFailed(btDeviceBean: BTDeviceBean, bleException: BleException)
}
