/*
 * Reads the storage environment suffix once from APPEnv for DBHelper and DeviceHelper to put in
 * their file names. The companion hands out the preferences helper and the per-area helpers. The
 * ROM type is saved and read under one fixed key.
 */
package com.qualerix.mobile.core.storage

import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.base.sharedpreferences.DefaultSPHelper
import com.qualerix.mobile.base.utils.SystemUtils

/**
 * 存储中心
 * 提供存储高效类
 */
class RKStorageCenter private constructor() {

    val envSuffix: String

    init {
        envSuffix = APPEnv.getStorageSuffix()
    }

    /**
     * 存储系统类型
     */
    fun saveRomType(): Boolean {
        return defaultSPHelper().put(KEY_SYSTEM_ROM_TYPE_NAME, SystemUtils.getRomType());
    }

    /**
     * 获取系统类型
     */
    fun getRomType(): String? {
        // Returns an empty string if saveRomType has not run.
        return defaultSPHelper().getString(KEY_SYSTEM_ROM_TYPE_NAME, "");
    }


    companion object {

        val instance by lazy {
            RKStorageCenter()
        }

        fun defaultSPHelper() = DefaultSPHelper.getInstance()
        fun account() = AccountHelper.instance
        fun device() = DeviceHelper.instance
        fun card() = CardHelper.instance
        fun aliLog() = AliLogHelper.instance

        private const val KEY_SYSTEM_ROM_TYPE_NAME = "systemRoomTypeName"

    }
}
