/*
 * Reports a send's outcome for a device: success with no payload, or failure carrying a
 * BleException.
 */
package com.qualerix.mobile.binder.callback

import com.qualerix.mobile.binder.exception.BleException
import com.qualerix.mobile.binder.model.BTDeviceBean

interface IBinderCallBack {

    /**
     * 发送成功
     */
    fun onSendSucceed(btDeviceBean: BTDeviceBean)

    /**
     * 发送失败
     */
    fun onSendFailed(btDeviceBean: BTDeviceBean, bleException: BleException)
}
