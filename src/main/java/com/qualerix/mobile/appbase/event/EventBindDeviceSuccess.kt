package com.qualerix.mobile.appbase.event

import com.qualerix.mobile.core.device.model.RKDevice

/**
 * 设备绑定成功
 */
class EventBindDeviceSuccess(var device: RKDevice)
