/*
 * Keeps two kinds of per-user device data: a JSON copy of the device list in a SharedPreferences
 * file named with the environment suffix, and the user's selected device as SelectDevice rows in
 * the database from DBHelper. Every read and write is keyed on the current userId from
 * RKAccountCenter, so the data lands under whoever is signed in at call time. Devices read back
 * from the cache are marked offline and get their type info refreshed before they are returned.
 * The selected device is upserted by user, read back as the first matching row, and deleted by
 * user.
 */
package com.qualerix.mobile.core.storage

import android.content.Context
import android.content.SharedPreferences

import com.qualerix.mobile.base.extension.rkToJSONList
import com.qualerix.mobile.base.extension.rkToList
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.BaseLibrary
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.database.SelectDeviceDao
import com.qualerix.mobile.core.database.entity.SelectDevice
import com.qualerix.mobile.core.device.DeviceState
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.updateDeviceTypeInfo
import com.qualerix.mobile.core.device.extensions.state
import com.qualerix.mobile.core.device.model.RKDevice

import kotlin.LazyThreadSafetyMode

import org.greenrobot.greendao.query.Query
import org.greenrobot.greendao.query.QueryBuilder

class DeviceHelper private constructor() {

    /**
     * Stays null if BaseLibrary has no context when the instance is built; every cache method
     * dereferences it with !!, so a context must exist before first use.
     */
    private var mPreferences: SharedPreferences? = null

    val cacheDeviceList: List<RKDevice>?
        get() {
            val userId = RKAccountCenter.instance.userId
            // A missing key yields an empty string here, while isHaveDeviceListCache uses its own
            // default to tell an absent key apart.
            val cacheDeviceList = mPreferences!!.getString(DEVICE_LIST + userId, "")
            var rkDeviceList: List<RKDevice>? = null
            if (cacheDeviceList != null) {
                Logger.debug("Start to parse the json: " + cacheDeviceList + " ;class: " + RKDevice::class.java)
                rkDeviceList = cacheDeviceList.rkToList(RKDevice::class.java)
                if (rkDeviceList != null && rkDeviceList.isNotEmpty()) {
                    for (device in rkDeviceList) {
                        // Saved state is not kept, so every restored device is reported OFFLINE
                        // whatever state it was cached with, and its type info is filled in again
                        // from RKDeviceCenter.
                        device.state = DeviceState.OFFLINE
                        RKDeviceCenter.instance.updateDeviceTypeInfo(device)
                    }
                }
            }
            return rkDeviceList
        }

    val isHaveDeviceListCache: Boolean
        get() {
            val userId = RKAccountCenter.instance.userId
            // The "Empty" default comes back only when no list was ever stored for this user under
            // the current key.
            val devices = mPreferences!!.getString(DEVICE_LIST + userId, "Empty")
            return devices != "Empty"
        }

    /**
     * 获取默认激活端
     */
    val selectDeviceId: String
        get() {
            val userId = RKAccountCenter.instance.userId
            // With no signed-in user, no query runs and the result is the same empty id used when
            // the user has no selection.
            if (userId.isEmpty()) {
                return ""
            }
            val selectDevice = getDeviceByUser(userId)
            return selectDevice?.deviceId ?: ""
        }

    init {
        // The file name follows the device_list%s pattern, so a suffix "_test" gives
        // "device_list_test".
        mPreferences =
            BaseLibrary.instance.getContext()?.getSharedPreferences(
                String.format(
                    FILE_NAME,
                    RKStorageCenter.instance.envSuffix
                ), Context.MODE_PRIVATE
            )

    }

    /**
     * 缓存设备列表
     */
    fun saveCacheDeviceList(deviceList: List<RKDevice>): Boolean {
        // An empty list is never stored: the whole file is cleared and false is returned, so
        // isHaveDeviceListCache then reports no cache.
        if (deviceList.isEmpty()) {
            clearCacheDeviceList()
            return false
        }
        val listJson = deviceList.rkToJSONList(RKDevice::class.java)
        val userId = RKAccountCenter.instance.userId
        val edit = mPreferences!!.edit()
        edit.putString(DEVICE_LIST + userId, listJson)
        // commit writes synchronously, and its boolean is passed back as the result of the save.
        return edit.commit()
    }

    /**
     * 清除缓存设备列表
     */
    fun clearCacheDeviceList(): Boolean {
        val edit = mPreferences!!.edit()
        // clear drops every key in the file, which removes the cached lists of all users, not only
        // the current one.
        edit.clear()
        return edit.commit()
    }

    /**
     * 保存激活设备
     */
    fun saveDevice(device: RKDevice) {
        // The row is built for the current user; the private overload drops it when the user or
        // device id is empty.
        val selectDevice = SelectDevice.builder()
            .user(RKAccountCenter.instance.userId)
            .deviceId(device.id)
            .qualerixNick(device.nick)
            .build()
        this.saveDevice(selectDevice)
    }

    private fun saveDevice(selectDevice: SelectDevice) {
        if (selectDevice.user.isNullOrEmpty() || selectDevice.deviceId.isNullOrEmpty()) {
            Logger.error("selectDevice info is empty do nothing")
            return
        }
        val daoSession = DBHelper.daoSession
        if (daoSession == null) {
            Logger.error("daoSession == null do nothing")
            return
        } else {
            val selectDeviceDao = daoSession!!.selectDeviceDao
            if (selectDeviceDao == null) {
                Logger.error("selectDeviceDao == null do nothing")
                return
            } else {
                val entitys = selectDeviceDao!!.queryBuilder().where(SelectDeviceDao.Properties.User.eq(selectDevice.user)).build().list()
                if (entitys != null && !entitys.isEmpty()) {
                    Logger.info("selectDeviceDao do update device id=" + selectDevice.deviceId + " user=" + selectDevice.user)
                    val btEntity = entitys[0]
                    // Copying the first existing row's id onto the new entity makes update
                    // overwrite that row, so a user's selection is replaced rather than
                    // duplicated.
                    selectDevice.id = btEntity.id
                    selectDeviceDao!!.update(selectDevice)
                } else {
                    Logger.info("selectDeviceDao do insert device id=" + selectDevice.deviceId + " user=" + selectDevice.user)
                    // No row exists yet for this user, so a new one is inserted and gets its id
                    // from the DAO.
                    selectDeviceDao!!.insert(selectDevice)
                }
                return
            }
        }
    }

    /**
     * 删除激活端
     */
    fun deleteSelectDeviceByUser() {
        val daoSession = DBHelper.daoSession
        if (daoSession == null) {
            Logger.error("daoSession == null do nothing")
            return
        } else {
            val selectDeviceDao = daoSession!!.selectDeviceDao
            if (selectDeviceDao == null) {
                Logger.error("selectDeviceDao == null do nothing")
                return
            } else {
                val entityList = selectDeviceDao!!.queryBuilder()
                    .where(
                        SelectDeviceDao.Properties.User.eq(
                            RKAccountCenter.instance.userId
                        )
                    )
                    .build().list()
                // Every row for the current user is deleted one at a time; with no rows, nothing
                // happens.
                if (entityList == null || entityList.isEmpty()) return
                for (entity in entityList) {
                    Logger.info("Stat to delete the device id: " + entity.deviceId + "; user: " + entity.user)
                    selectDeviceDao!!.delete(entity)
                }
            }
        }
    }

    /**
     * 获取用户当前选中的激活端
     */
    private fun getDeviceByUser(user: String): SelectDevice? {
        val devices = getDeviceListByUser(user)
        // When several rows match a user, the first one the query returns is taken as the
        // selection.
        return if (devices == null || devices.isEmpty()) {
            null
        } else devices[0]
    }

    /**
     * 获取用户自己的数据
     */
    private fun getDeviceListByUser(user: String): List<SelectDevice>? {
        // Returns null rather than an empty list when the session, DAO, builder or query is
        // missing; callers treat null and empty alike.
        val daoSession = DBHelper.daoSession
        if (daoSession != null) {
            val selectDeviceDao = daoSession.selectDeviceDao
            if (selectDeviceDao != null) {
                val builder: QueryBuilder<SelectDevice>? = selectDeviceDao.queryBuilder()
                if (builder != null) {
                    val userBuilder: QueryBuilder<SelectDevice>? =
                        builder.where(SelectDeviceDao.Properties.User.eq(user))
                    if (userBuilder != null) {
                        val query: Query<SelectDevice>? = userBuilder.build()
                        if (query != null) {
                            return query.list()
                        }
                    }
                }
            }
        }
        return null
    }

    companion object {

        /**
         * Built on first access under a lock, so concurrent first calls share one instance and one
         * preferences handle.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceHelper()
        }

        /**
         * Prefixed to the user id, so for userId "42" the list is stored under "deviceList_42".
         */
        private const val DEVICE_LIST = "deviceList_"
        private const val FILE_NAME = "device_list%s"
    }
}
