/*
 * Supplies the settings index sections, taken first from a process-wide variable, then from the
 * shared-preferences cache, then from a bundled asset JSON chosen by environment suffix. Each read
 * also calls deviceSettingsApi.getSettingConfig(). saveCacheSettingIndexSectionList writes JSON
 * under the same settingIndex key that the cache read parses.
 */
@file:JvmName("RKDeviceCenterExt")
@file:JvmMultifileClass

package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.extension.rkToJSONList
import com.qualerix.mobile.base.extension.getAssetsJson
import com.qualerix.mobile.base.extension.rkToList
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.device.model.SettingIndexSection
import com.qualerix.mobile.core.storage.RKStorageCenter

private const val FORMAT_CONFIG_SETTING_INDEX = "settings/config_settingIndex%s.json"

private const val SETTING_INDEX = "settingIndex"

private var settingIndexSectionList: List<SettingIndexSection>? = null

private var deviceSettingsApi = DeviceSettingsApi()

/**
 * 获取设置索引 Section 列表
 *
 */
fun RKDeviceCenter.getSettingIndexSectionList(): List<SettingIndexSection>? {
    // Each fallback runs only while the list is still null or empty, so a non-empty cached value
    // means the asset file is not read.
    if (settingIndexSectionList.isNullOrEmpty()) {
        settingIndexSectionList = getCacheSettingIndexSection()
    }
    if (settingIndexSectionList.isNullOrEmpty()) {
        settingIndexSectionList = getDefaultSettingIndexSection()
    }
    // Called on every read, even when the list was already loaded; its result is not used here.
    deviceSettingsApi.getSettingConfig()
    return settingIndexSectionList
}

/**
 * 获取默认Setting社设置
 *
 * @return 设置索引 Section
 */
fun RKDeviceCenter.getDefaultSettingIndexSection(): List<SettingIndexSection>? {
    // The %s is replaced by envSuffix, so suffix X reads settings/config_settingIndexX.json from
    // assets.
    val fileName = FORMAT_CONFIG_SETTING_INDEX.format(RKStorageCenter.instance.envSuffix)
    val json = getAssetsJson(fileName)
    return json.rkToList(SettingIndexSection::class.java)
}

/**
 * 获取缓存的设备相关的SettingIndex
 */
private fun RKDeviceCenter.getCacheSettingIndexSection(): List<SettingIndexSection>? {
    val json = RKStorageCenter.defaultSPHelper().getString(SETTING_INDEX, "")
    if (json != null) {
        Logger.debug("Start to parse the json: $json ;class: ${SettingIndexSection::class.java.toString()}")
        return json.rkToList(SettingIndexSection::class.java)
    }
    return null
}

/**
 * 缓存SettingIndex 请求Setting成功 或者 已经设置SettingIndex
 */
fun saveCacheSettingIndexSectionList(settingIndexSectionList: List<SettingIndexSection>): Boolean {
    // Returns whatever put reports for the write.
    return RKStorageCenter.defaultSPHelper().put(SETTING_INDEX, settingIndexSectionList.rkToJSONList(SettingIndexSection::class.java))
}
