package com.qualerix.mobile.core.device.model.event

import com.qualerix.mobile.core.device.DevicePrimaryKey

/**
 * 当前选中设备的在线状态
 */
class EventCurrentDeviceStatus constructor(
    var devicePrimaryKey: DevicePrimaryKey?,
    var isOnline: Boolean
)
