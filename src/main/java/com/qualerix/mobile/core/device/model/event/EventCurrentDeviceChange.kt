package com.qualerix.mobile.core.device.model.event

import com.qualerix.mobile.core.device.DevicePrimaryKey

/**
 * 当前选中设备发生变化
 */
data class EventCurrentDeviceChange(val devicePrimaryKey: DevicePrimaryKey)
