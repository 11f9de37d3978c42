/*
 * Scan listener that is handed a found device through onNewDevicesFound.
 */
package com.qualerix.mobile.binder.callback

import com.qualerix.mobile.binder.model.BTDeviceBean

interface IBTScanCallBack {

    fun onNewDevicesFound(btDeviceBean: BTDeviceBean)
}
