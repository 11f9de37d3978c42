/*
 * Keeps each device's battery, online state, firmware version and custom configs in file-level
 * maps keyed by devicePrimaryKey, and exposes them as RKDevice extension properties. RKDevice
 * instances with the same key therefore share these values. Setting a nullable property to null
 * removes its entry.
 */
package com.qualerix.mobile.core.device.extensions

import com.qualerix.mobile.core.channel.model.DeviceBattery
import com.qualerix.mobile.core.channel.model.VersionInfo
import com.qualerix.mobile.core.device.DevicePrimaryKey
import com.qualerix.mobile.core.device.DeviceState
import com.qualerix.mobile.core.device.model.CustomConfigBean
import com.qualerix.mobile.core.device.model.CustomConfigV2
import com.qualerix.mobile.core.device.model.RKDevice

/**
 * Created on first access and shared by all devices; the map has no synchronization.
 */
private val batteryMap: MutableMap<DevicePrimaryKey, DeviceBattery> by lazy {
    mutableMapOf<DevicePrimaryKey, DeviceBattery>()
}

/**
 * 获取或设置当前 [RKDevice] 对象的电池电量
 */
var RKDevice.battery: DeviceBattery?
    get() = batteryMap[devicePrimaryKey]
    set(value) {
        if (value == null)
            batteryMap.remove(devicePrimaryKey)
        else
            batteryMap[devicePrimaryKey] = value
    }

private val deviceStateMap: MutableMap<DevicePrimaryKey, DeviceState> by lazy {
    mutableMapOf<DevicePrimaryKey, DeviceState>()
}

/**
 * 获取或设置当前 [RKDevice] 对象的设备在线状态
 */
var RKDevice.state: DeviceState
    get() = deviceStateMap[devicePrimaryKey] ?: DeviceState.OFFLINE
    set(value) {
        // State is never null, so each assignment stores an entry. Only clearState removes one,
        // and it uses the key it is given rather than the receiver's own key.
        deviceStateMap[devicePrimaryKey] = value
    }

/**
 * 清除当前 [RKDevice] 对象的设备在线状态
 */
fun RKDevice.clearState(devicePrimaryKey: DevicePrimaryKey) =
        deviceStateMap.remove(devicePrimaryKey)

/**
 * True only when ONLINE is stored; with no entry the state reads OFFLINE.
 */
val RKDevice.isOnline: Boolean
    get() = state == DeviceState.ONLINE

val RKDevice.isOffline: Boolean
    get() = state == DeviceState.OFFLINE

private val versionInfoMap: MutableMap<DevicePrimaryKey, VersionInfo> by lazy {
    mutableMapOf<DevicePrimaryKey, VersionInfo>()
}

/**
 * 获取或设置当前[RKDevice]固件版本信息
 */
var RKDevice.versionInfo: VersionInfo?
    get() = versionInfoMap[devicePrimaryKey]
    set(value) {
        if (value == null) {
            versionInfoMap.remove(devicePrimaryKey)
        } else {
            versionInfoMap[devicePrimaryKey] = value
        }
    }

private val customConfigMap: MutableMap<DevicePrimaryKey, CustomConfigBean> by lazy {
    mutableMapOf<DevicePrimaryKey, CustomConfigBean>()
}

/**
 * With no entry this returns a new CustomConfigBean that is not stored, so changes to it are lost
 * on the next read.
 */
var RKDevice.customConfig: CustomConfigBean?
    get() = customConfigMap[devicePrimaryKey] ?: CustomConfigBean()
    set(value) {
        if (value == null) {
            customConfigMap.remove(devicePrimaryKey)
        } else {
            customConfigMap[devicePrimaryKey] = value
        }
    }

private val customConfigV2Map: MutableMap<DevicePrimaryKey, CustomConfigV2> by lazy {
    mutableMapOf<DevicePrimaryKey, CustomConfigV2>()
}

/**
 * No default here, so it reads null until a value is set.
 */
var RKDevice.customConfigV2: CustomConfigV2?
    get() = customConfigV2Map[devicePrimaryKey]
    set(value) {
        if (value == null) {
            customConfigV2Map.remove(devicePrimaryKey)
        } else {
            customConfigV2Map[devicePrimaryKey] = value
        }
    }
