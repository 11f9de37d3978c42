/*
 * Keeps the device list in three layers: an in-memory atomic list, persisted storage and the
 * server. A server fetch drops devices whose legal() is false, then either clears the cache or,
 * under mLock, fills in type names, stores the list, posts EventBus change events and picks a
 * current device. getCachedDeviceList serves memory first, falls back to storage, and then starts
 * a background refresh, which isCanUpdate limits to one every two minutes through
 * lastUpdateTimeAtom.
 */
@file:JvmName("RKDeviceCenterExt")
@file:JvmMultifileClass

package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.core.device.model.event.EventCacheDeviceInfoChange
import com.qualerix.mobile.core.device.model.event.EventDeviceListChange
import com.qualerix.mobile.core.storage.RKStorageCenter
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

/**
 * 设备列表更新
 *
 */
private const val UPDATE_TIME_INTERVAL = 2 * 60 * 1000//2分钟

private val deviceListApi = DeviceListApi()

/**
 * In-memory copy of the list; when it is empty, getCachedDeviceList reloads it from storage.
 */
private val mLocalDeviceListAtom = AtomicReference(ArrayList<RKDevice>())
/**
 * Time in ms of the last accepted refresh; it starts at zero, so the first throttle check passes.
 */
private val lastUpdateTimeAtom = AtomicLong()
private val mLock = ReentrantLock()

fun RKDeviceCenter.getDeviceListFromServer(callback: RKCallback<List<RKDevice>?>) {
    deviceListApi.getDeviceListFromServer(object : RKCallback<List<RKDevice>?> {
        override fun onSucceed(data: List<RKDevice>?) {
            val legalDeviceList = data?.filter { it.legal() }
            // A null response, or one where no device passes legal(), clears the cache; the
            // callback then gets the cached list as read after the update.
            when(legalDeviceList.isNullOrEmpty()) {
                true -> clearCachedDeviceList()
                false -> updateCachedDeviceList(legalDeviceList)
            }
            callback.onSucceed(getCachedDeviceList())
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}

fun RKDeviceCenter.getCachedDeviceList(): List<RKDevice> {
    Logger.debug("get cached devices list.")
    var devices: List<RKDevice>? = mLocalDeviceListAtom.get()
    if (devices.isNullOrEmpty()) {
        devices = RKStorageCenter.device().cacheDeviceList
        // The stored list becomes the in-memory copy even when it is empty, and a throttled server
        // refresh starts in the background; the caller still gets the stored list straight away.
        mLocalDeviceListAtom.getAndSet(devices as ArrayList<RKDevice>?)
        updateCacheDeviceList()
    }
    return devices ?: ArrayList()
}

/**
 * 更新缓存设备列表
 */
fun RKDeviceCenter.updateCacheDeviceList() {
    if (!isCanUpdate()) {
        Logger.debug("The device list update time too short, so can't do it.")
        return
    }
    Logger.debug("Start to update cache device list form remote.")
    // Runs on the pool with a no-op callback, so results reach callers only through the cache and
    // EventBus events.
    ThreadPoolHelper.threadExecute(Runnable { getDeviceListFromServer(object : RKCallback<List<RKDevice>?> {
        override fun onSucceed(data: List<RKDevice>?) {}
        override fun onFailed(code: String, message: String) {}
    }) })
}

private fun clearCachedDeviceList() {
    val originalList = RKDeviceCenter.getInstance().getCachedDeviceList()
    if (originalList.isEmpty()) {
        Logger.info("local device list is already empty. no need to clear")
        return
    }
    RKDeviceCenter.getInstance().setCacheCurrentDevice(null)
    setCachedDeviceList(ArrayList())
    EventBus.getDefault().post(EventDeviceListChange("deviceClear"))
}

fun setCachedDeviceList(deviceList:List<RKDevice>) {
    Logger.debug("Set to the devices list.")
    mLocalDeviceListAtom.getAndSet(deviceList as ArrayList<RKDevice>?)
    RKStorageCenter.device().saveCacheDeviceList(deviceList)
}

private fun RKDeviceCenter.updateCachedDeviceList(deviceList: List<RKDevice>?) {
    mLock.lock()
    try {
        // Size is read before overwriting, so deviceAllChange fires only when the count changes:
        // replacing 3 devices with 3 others posts no such event, though each device still gets an
        // EventCacheDeviceInfoChange.
        val originalSize = getCachedDeviceList().size
        if (deviceList.isNullOrEmpty()) {
            clearCachedDeviceList()
            return
        }
        for(device in deviceList) {
            updateDeviceTypeInfo(device)
        }
        setCachedDeviceList(deviceList)
        val changeEvent = deviceList.size != originalSize

        if (changeEvent) {
            EventBus.getDefault().post(EventDeviceListChange("deviceAllChange"))
        }

        for(device in deviceList) {
            EventBus.getDefault().post(EventCacheDeviceInfoChange(device.id, device.deviceTypeId))
        }

        decideSetCurrentDevice(deviceList)

    } finally {
        // The finally block unlocks and then checks all device statuses on every path, including
        // the early clear.
        mLock.unlock()
        RKDeviceCenter.getInstance().checkAllDeviceStatus()
    }
}


/**
 * 更新设备类型信息
 *
 * @param rkDevice 设备
 */
fun RKDeviceCenter.updateDeviceTypeInfo(rkDevice: RKDevice?) {
    if (rkDevice == null)
        return
    val deviceTypeInfoList = RKDeviceCenter.instance.getDeviceTypeInfoList()
    if (deviceTypeInfoList.isNullOrEmpty())
        return

    for (bean in deviceTypeInfoList) {
        val typeId = bean?.typeId
        // The first entry whose non-empty typeId equals the device's deviceTypeId sets typeName;
        // with no match, typeName is left unchanged.
        if (!typeId.isNullOrEmpty() && typeId == rkDevice.deviceTypeId) {
            rkDevice.typeName = bean.typeName
            return
        }
    }
}

/**
 * 是否可以更新（节流）
 *
 * @return true 可以更新设备   false 不可以更新设备
 */
@Synchronized
private fun isCanUpdate(): Boolean {
    val currentTimeMillis = System.currentTimeMillis()
    val preUpdateTimeValue = lastUpdateTimeAtom.get()
    Logger.debug("The updateTime: " + currentTimeMillis + " ;PreUpdateTime: " + preUpdateTimeValue)
    // More than 120000 ms must pass: with the last refresh at 0, a call at 100000 is refused, and
    // one at 130000 is accepted and recorded; @Synchronized makes the check and the set happen
    // together across threads.
    val updateResult = currentTimeMillis - preUpdateTimeValue > UPDATE_TIME_INTERVAL
    if (updateResult)
        lastUpdateTimeAtom.set(currentTimeMillis)
    Logger.debug("This is can update network? $updateResult")
    return updateResult
}
