/*
 * Reports a send to a device: a response with a payload of type D, possibly null, or failure with
 * a BleException.
 */
package com.qualerix.mobile.binder.callback

import com.qualerix.mobile.binder.exception.BleException
import com.qualerix.mobile.binder.model.BTDeviceBean

interface IBTSendCallBack<D> {

    /**
     * 发送成功
     */
    fun onResponse(btDeviceBean: BTDeviceBean, data: D?)

    /**
     * 发送失败
     */
    fun onSendFailed(btDeviceBean: BTDeviceBean, bleException: BleException)
}
