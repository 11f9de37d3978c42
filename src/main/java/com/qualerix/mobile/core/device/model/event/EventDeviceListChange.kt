/*
 * Event for a change to the bound device list; type takes one of the companion constants, yet any
 * string or null is also accepted.
 */
package com.qualerix.mobile.core.device.model.event

/**
 * 绑定设备列表发生变化
 */
class EventDeviceListChange constructor(var type: String?) {
    companion object {
        // 设备列表全量更新
        const val TYPE_ALL_CHANGE = "deviceAllChange"
        //删除单个设备
        const val TYPE_DELETE = "deviceDelete"
        //清空设备列表
        const val TYPE_CLEAR = "deviceClear"
    }
}
