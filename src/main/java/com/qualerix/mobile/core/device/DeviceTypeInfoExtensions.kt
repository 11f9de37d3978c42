/*
 * Resolves device type metadata for RKDeviceCenter, such as image URL, BLE prefix, quick actions
 * and setting lists, from a list kept in file-level state. The list is filled lazily from three
 * sources in order: memory first, then JSON cached in the default SharedPreferences under
 * DEVICE_TYPE_INFO, then the bundled asset config. saveDeviceTypeInfoList replaces both the cached
 * copy and the in-memory list. Lookups by typeId or typeName fall back to defaultTypeInfo, which
 * is the first entry whose typeId is DEFAULT_TYPE_NAME. The Default* variants do not fall back to
 * defaultTypeInfo when nothing matches.
 */
@file:JvmName("RKDeviceCenterExt")
@file:JvmMultifileClass

package com.qualerix.mobile.core.device

import android.text.TextUtils
import com.qualerix.mobile.base.extension.getAssetsJson
import com.qualerix.mobile.base.extension.rkToJSONList
import com.qualerix.mobile.base.extension.rkToList
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.device.model.DeviceSettingBean
import com.qualerix.mobile.core.device.model.DeviceTypeInfoBean
import com.qualerix.mobile.core.storage.RKStorageCenter
import com.qualerix.mobile.log.log.LogCenter
import com.qualerix.mobile.log.log.LogTopic

private const val DEFAULT_TYPE_NAME = "qualerix" // 默认类型
private const val DEVICE_TYPE_INFO = "deviceTypeInfo" // 缓存设备类型信息

/**
 * Set only by updateDefaultTypeInfo, so it stays null until a list holding a DEFAULT_TYPE_NAME
 * entry has been loaded through getDeviceTypeInfoList or saved.
 */
private var defaultTypeInfo: DeviceTypeInfoBean? = null // 默认的设备类型的信息
/**
 * Shared in-memory list, filled lazily by getDeviceTypeInfoList and getDeviceDefaultTypeInfoList
 * and replaced by saveDeviceTypeInfoList.
 */
private var deviceTypeInfoList: List<DeviceTypeInfoBean>? = null // 设备类型信息
private val deviceTypeInfoApi: DeviceTypeInfoApi = DeviceTypeInfoApi()

private fun getCacheDeviceTypeInfoList(): List<DeviceTypeInfoBean>? {
    val json = RKStorageCenter.defaultSPHelper()
            .getString(DEVICE_TYPE_INFO, "")
    // Only a null from the helper returns early; any string it returns goes on to be parsed.
    if (json == null) {
        return null
    }

    Logger.debug("Start to parse the json: $json ;class: ${DeviceTypeInfoBean::class.java}")
    return json.rkToList(DeviceTypeInfoBean::class.java)
}

//兜底数据的位置
private const val FORMAT_DEVICE_TYPE_INFO = "settings/config_deviceTypeInfo.json"

fun RKDeviceCenter.getDefaultDeviceTypeInfoList(): List<DeviceTypeInfoBean>? {
    val json = getAssetsJson(FORMAT_DEVICE_TYPE_INFO)
    Logger.debug("Start to parse the json: $json ;class: ${DeviceTypeInfoBean::class.java}")
    return json.rkToList(DeviceTypeInfoBean::class.java)
}

fun saveDeviceTypeInfoList(data: List<DeviceTypeInfoBean>) {
    RKStorageCenter.defaultSPHelper()
            .put(DEVICE_TYPE_INFO, data.rkToJSONList(DeviceTypeInfoBean::class.java))
    // Assigned before updateDefaultTypeInfo runs, because that function reads this field to pick
    // the new default.
    deviceTypeInfoList = data
    updateDefaultTypeInfo()
}

private fun updateDefaultTypeInfo() {
    val list = deviceTypeInfoList
    // A null or empty list leaves the previous default in place.
    if (list == null || list.isEmpty()) {
        Logger.error("DeviceTypeInfoAtom updateDefaultTypeInfo list is empty ")
        return
    }
    // The first "qualerix" entry wins; if none exists, the previous defaultTypeInfo stays as it was.
    for (deviceTypeInfo: DeviceTypeInfoBean in list) {
        if (deviceTypeInfo != null && DEFAULT_TYPE_NAME == deviceTypeInfo.typeId) {
            defaultTypeInfo = deviceTypeInfo
            return
        }
    }

}

/**
 * @param deviceTypeId
 * @return DeviceTypeInfo
 */
fun RKDeviceCenter.getDeviceTypeInfo(deviceTypeId: String): DeviceTypeInfoBean? {
    // An empty id returns the default without loading the list, so before any load this can return
    // null.
    if (TextUtils.isEmpty(deviceTypeId)) {
        return defaultTypeInfo
    }
    val list: List<DeviceTypeInfoBean>? = getDeviceTypeInfoList()
    if (list == null || list.isEmpty()) {
        return defaultTypeInfo
    }

    // Linear scan in which the first entry with a matching typeId wins, so a later duplicate is
    // never returned.
    for (deviceTypeInfo in list) {
        if (deviceTypeId == deviceTypeInfo?.typeId) {
            return deviceTypeInfo
        }
    }

    // 上报日志，该厂商未配置
    LogCenter.instance.upload(LogTopic.DEVICE, "deviceTypeIdUnknown", deviceTypeId)
    return defaultTypeInfo
}

/**
 * 根据deviceTypeName获取设备信息
 *
 * @param deviceTypeName
 * @return DeviceTypeInfoBean
 */
fun RKDeviceCenter.getDeviceTypeInfoByName(deviceTypeName: String): DeviceTypeInfoBean? {
    if (TextUtils.isEmpty(deviceTypeName)) {
        return defaultTypeInfo
    }

    val list: List<DeviceTypeInfoBean>? = getDeviceTypeInfoList()
    if (list == null || list.isEmpty()) {
        return defaultTypeInfo
    }
    // Unlike getDeviceTypeInfo, a miss by name is not reported through LogCenter.
    for (deviceTypeInfo: DeviceTypeInfoBean? in list) {
        if (deviceTypeName == deviceTypeInfo?.typeName) {
            return deviceTypeInfo
        }
    }
    return defaultTypeInfo
}

/**
 * 获取设备图片
 *
 * @param deviceTypeId
 * @return 图片地址
 */
fun RKDeviceCenter.getImgUrl(deviceTypeId: String): String {
    val deviceTypeInfo: DeviceTypeInfoBean? = getDeviceTypeInfo(deviceTypeId)
    // Returns "" rather than null when nothing resolves or imageUrl is null. For example, an
    // unknown id resolves to the DEFAULT_TYPE_NAME entry and returns that entry's image.
    return deviceTypeInfo?.imageUrl ?: ""
}

/**
 * 获取设备默认图片
 *
 * @param deviceTypeId
 * @return 图片地址
 */
fun RKDeviceCenter.getDefaultImgUrl(deviceTypeId: String): String {
    // getDefaultDeviceTypeInfo has no fallback to defaultTypeInfo, so an id it cannot match yields
    // "".
    val deviceTypeInfo: DeviceTypeInfoBean? = getDefaultDeviceTypeInfo(deviceTypeId)
    return deviceTypeInfo?.imageUrl ?: ""
}

/**
 * 获取蓝牙前缀
 *
 * @param deviceTypeId
 * @return 蓝牙前缀
 */
fun RKDeviceCenter.getBlePrefix(deviceTypeId: String): String {
    val deviceTypeInfo: DeviceTypeInfoBean? = getDeviceTypeInfo(deviceTypeId)
    return deviceTypeInfo?.blePrefix ?: ""
}

/**
 * 获取默认设备蓝牙前缀
 *
 * @param deviceTypeId
 * @return 蓝牙前缀
 */
fun RKDeviceCenter.getDefaultBlePrefix(deviceTypeId: String): String {
    val deviceTypeInfo: DeviceTypeInfoBean? = getDefaultDeviceTypeInfo(deviceTypeId)
    return deviceTypeInfo?.blePrefix ?: ""
}

/**
 * 获取缓存中的设备类型信息列表
 */
fun RKDeviceCenter.getDeviceTypeInfoList(): List<DeviceTypeInfoBean>? {
    // isNullOrEmpty treats an empty list as unloaded, so an empty cached list falls through to the
    // asset file.
    if (deviceTypeInfoList.isNullOrEmpty()) {
        deviceTypeInfoList = getCacheDeviceTypeInfoList()
    }
    if (deviceTypeInfoList.isNullOrEmpty()) {
        deviceTypeInfoList = getDefaultDeviceTypeInfoList()
    }
    // Recomputed on every call so that defaultTypeInfo follows whichever source filled the list.
    updateDefaultTypeInfo()
    // 更新设备类型信息
    deviceTypeInfoApi.updateBackground()
    return deviceTypeInfoList
}

/**
 * 获取设备快捷入口
 *
 * @param deviceTypeId
 * @return List<DeviceSettingBean>
 */
fun RKDeviceCenter.getQuickActionList(deviceTypeId: String): List<DeviceSettingBean>? {
    val deviceTypeInfo: DeviceTypeInfoBean? = getDeviceTypeInfo(deviceTypeId)
    return deviceTypeInfo?.quickSettingList
}

/**
 * 获取默认设备快捷列表
 *
 * @param deviceTypeId
 */
fun RKDeviceCenter.getDefaultQuickActionList(deviceTypeId: String): List<DeviceSettingBean>? {
    // Searches the bundled asset list locally and leaves the shared list untouched.
    val deviceTypeInfoList = getDefaultDeviceTypeInfoList()
    if (deviceTypeInfoList.isNullOrEmpty()) {
        return null
    }
    for (deviceTypeInfo: DeviceTypeInfoBean in deviceTypeInfoList!!) {
        if (deviceTypeId == deviceTypeInfo?.typeId) {
            return deviceTypeInfo.quickSettingList
        }
    }
    return null
}

/**
 * 获取默认设备类型信息
 *
 * @param deviceTypeId
 * @return DeviceTypeInfoBean
 */
fun RKDeviceCenter.getDefaultDeviceTypeInfo(deviceTypeId: String): DeviceTypeInfoBean? {
    // Unlike the quick-action and setting defaults, this writes into the shared list. Once that
    // list holds cached or saved data, the search runs over that data rather than over the asset.
    deviceTypeInfoList = getDeviceDefaultTypeInfoList()
    if (deviceTypeInfoList == null || deviceTypeInfoList!!.isEmpty()) {
        Logger.debug("getDefaultDeviceTypeInfo deviceTypeInfoList is null")
        return null
    }
    for (deviceTypeInfo: DeviceTypeInfoBean? in deviceTypeInfoList!!) {
        if (deviceTypeId == deviceTypeInfo?.typeId) {
            return deviceTypeInfo
        }
    }

    return null
}

fun RKDeviceCenter.getDeviceDefaultTypeInfoList(): List<DeviceTypeInfoBean>? {
    // Only a null or empty shared list is refilled from the asset. Unlike getDeviceTypeInfoList,
    // this neither updates defaultTypeInfo nor starts a background update.
    if (deviceTypeInfoList == null || deviceTypeInfoList!!.isEmpty()) {
        deviceTypeInfoList = getDefaultDeviceTypeInfoList()
    }
    return deviceTypeInfoList
}

fun RKDeviceCenter.getDeviceSettingList(deviceTypeId: String): List<List<DeviceSettingBean>>? {
    // Goes through getDeviceTypeInfo, so an unknown or empty id gets the default entry's
    // settingList.
    val deviceTypeInfo: DeviceTypeInfoBean? = getDeviceTypeInfo(deviceTypeId)
    return deviceTypeInfo?.settingList
}

/**
 * 获取默认设备设置列表数据
 *
 * @param deviceTypeId
 * @return List<List<DeviceSettingBean>>
 */
fun RKDeviceCenter.getDeviceDefaultSettingList(deviceTypeId: String): List<List<DeviceSettingBean>>? {
    // Like getDefaultQuickActionList, this searches the asset list locally and leaves the shared
    // list untouched.
    val deviceTypeInfoList = getDefaultDeviceTypeInfoList()
    if (deviceTypeInfoList.isNullOrEmpty()) {
        return null
    }
    for (deviceTypeInfo: DeviceTypeInfoBean? in deviceTypeInfoList!!) {
        if (deviceTypeId == deviceTypeInfo?.typeId) {
            return deviceTypeInfo.settingList
        }
    }
    return null
}
