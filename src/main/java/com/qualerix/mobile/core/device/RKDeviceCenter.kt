/*
 * Keeps the device list and the currently selected device for the whole process as one lazily
 * created singleton. It saves the selection through RKStorageCenter and announces changes on the
 * default EventBus. The selected id lives in an atomic reference, which is refilled from storage
 * when it is empty. Lookups scan the cached device list by id and type. Online status arrives
 * through background EventBus subscriptions and is applied by updateOnlineStatusForDevice under a
 * lock; that method posts status events and, for online devices, calls getBattery.
 */
package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.channel.model.event.EventAdjustDevice
import com.qualerix.mobile.core.channel.model.event.EventChannelConnect
import com.qualerix.mobile.core.channel.model.event.EventDevicePong
import com.qualerix.mobile.core.channel.model.event.EventLogin
import com.qualerix.mobile.core.device.extensions.isOnline
import com.qualerix.mobile.core.device.extensions.state
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus
import com.qualerix.mobile.core.device.model.event.EventDeviceListChange
import com.qualerix.mobile.core.device.model.event.EventDeviceStatus
import com.qualerix.mobile.core.extension.rkIsParamValid
import com.qualerix.mobile.core.storage.RKStorageCenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

/**
 * 设备管理器
 */

class RKDeviceCenter private constructor() {

    /**
     * Taken only inside updateOnlineStatusForDevice, so the state comparison, the state write and
     * the events it posts happen together for one caller at a time.
     */
    private val mLock = ReentrantLock()
    /**
     * A null or empty value means the selection is not loaded yet, and getCurrentDeviceId then
     * reads it from storage.
     */
    private val mCurrentDeviceIdAtom = AtomicReference<String>()
    /**
     * Emptied by release.
     */
    private val supportDeviceTypeMap = HashMap<String, List<String>>()
    private val deviceMap: MutableMap<DevicePrimaryKey, RKDevice> = mutableMapOf<DevicePrimaryKey, RKDevice>()

    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    companion object {
        @get:JvmName("instance")
        val instance: RKDeviceCenter by lazy { RKDeviceCenter() }

        /**
         * Same as instance; the property's JVM getter is renamed so both forms can exist.
         */
        fun getInstance(): RKDeviceCenter = instance
    }

    // Property forms of the getters below, for Kotlin callers; their JVM getters are renamed so
    // both forms can exist.
    val currentDeviceType: String @JvmName("currentDeviceType") get() = getCurrentDeviceType()
    val currentDeviceId: String @JvmName("currentDeviceId") get() = getCurrentDeviceId()
    val currentDevice: RKDevice? @JvmName("currentDevice") get() = getCurrentDevice()

    /**
     * 获取当前设备类型
     */
    fun getCurrentDeviceType(): String {
        // Returns an empty string when the stored id matches no cached device.
        val currentDevice = getCurrentDevice()
        return currentDevice?.deviceTypeId ?: ""
    }

    /**
     * 获取当前选中设备Id
     * 当没有的时候，从缓存获取
     */
    fun getCurrentDeviceId(): String {
        // Example: after release sets the atom to "", the next call reads selectDeviceId from
        // storage and writes it back, so later calls skip storage until the atom is cleared again.
        var tempCurrentId = mCurrentDeviceIdAtom.get()
        if (tempCurrentId.isNullOrEmpty()) {
            tempCurrentId = RKStorageCenter.device().selectDeviceId
            mCurrentDeviceIdAtom.getAndSet(tempCurrentId)
        }
        return tempCurrentId
    }

    /**
     * 获取当前设备
     * 当没有的时候，从缓存获取
     */
    fun getCurrentDevice(): RKDevice? {
        // Returns null when the selected id matches no cached device, even if storage holds an id.
        return getCachedDeviceList().find {
            getCurrentDeviceId() == it.id
        }
    }

    /**
     * 设置当前设备
     */
    fun setCurrentDevice(device: RKDevice?) {
        val selectedDeviceId = device?.id
        Logger.debug("The selectedDeviceId: $selectedDeviceId")
        if (selectedDeviceId.isNullOrEmpty()) {
            Logger.error("selectedDeviceId deviceId is null")
            return
        }

        val localDeviceList = getCachedDeviceList()
        // Membership uses RKDevice equality, so the device must be in the cached list, not just
        // share an id with an entry.
        if (localDeviceList.isNullOrEmpty() || !localDeviceList.contains(device)) {
            Logger.info("the given device is not included. ignore")
            return
        }

        // device cannot be null here, because a null device yields a null id and returns above.
        Logger.debug("currentDevice == " + device!!.id)

        // The atom is read directly, not through getCurrentDeviceId, so storage is not consulted.
        // Old "" to new "A" posts nothing; old "A" to new "B" posts a change; old "A" to new "A"
        // posts nothing.
        val oldId = mCurrentDeviceIdAtom.get()
        val currentDeviceChanged = !oldId.isNullOrEmpty() && oldId != selectedDeviceId
        // Memory and storage are updated before the event is posted, so subscribers that handle it
        // read the new device.
        setCacheCurrentDevice(device)
        if (currentDeviceChanged) {
            EventBus.getDefault().post(EventCurrentDeviceChange(device.devicePrimaryKey))
        }
    }

    /**
     * 设置设备缓存
     */
    fun setCacheCurrentDevice(device: RKDevice?) {
        // A null device clears the selection in memory and in storage; since the atom becomes "",
        // getCurrentDeviceId will next read whatever storage returns.
        if (device != null) {
            mCurrentDeviceIdAtom.getAndSet(device.id)
            RKStorageCenter.device().saveDevice(device)
        } else {
            mCurrentDeviceIdAtom.set("")
            RKStorageCenter.device().deleteSelectDeviceByUser()
        }
    }

    /**
     * 获取设备
     */
    fun getDevice(devicePrimaryKey: DevicePrimaryKey): RKDevice? {
        return getDevice(devicePrimaryKey.deviceId, devicePrimaryKey.deviceTypeId)
    }

    /**
     * 获取设备
     */
    fun getDevice(deviceId: String?, deviceTypeId: String?): RKDevice? {
        // When rkIsParamValid yields null for either argument, the lookup returns null without
        // scanning.
        deviceId.rkIsParamValid("deviceId") ?: return null
        deviceTypeId.rkIsParamValid("deviceTypeId") ?: return null
        val cachedDeviceList = getCachedDeviceList()
        if (cachedDeviceList.isNullOrEmpty()) {
            Logger.warn("Not have a device by the deviceId.")
            return null
        }
        // The first device matching both id and type is returned.
        cachedDeviceList.forEach {
            if (deviceId == it.id && deviceTypeId == it.deviceTypeId) {
                return it
            }
        }
        return null
    }

    /**
     * 获取设备
     */
    @Deprecated("Will be deprecated soon")
    fun getDevice(deviceId: String): List<RKDevice> {
        // Matches on id alone, so devices sharing an id across different types are all returned;
        // an invalid id gives an empty list.
        val deviceInfoList = mutableListOf<RKDevice>()
        deviceId.rkIsParamValid("deviceId") ?: return deviceInfoList
        getCachedDeviceList().forEach {
            if (deviceId == it.id) {
                deviceInfoList.add(it)
            }
        }
        return deviceInfoList
    }

    /**
     * 释放资源
     */
    fun release() {
        Logger.info("Start to release the device manager.")
        // The selection is cleared first, then the cached list is replaced with an empty one.
        setCacheCurrentDevice(null)
        setCachedDeviceList(mutableListOf())
        supportDeviceTypeMap.clear()
    }

    /**
     * 是否只有一个设备
     */
    fun haveOnlyOneDevice(): Boolean {
        val cacheDeviceList = getCachedDeviceList()
        // An empty list returns false, so the result is true only when exactly one device is
        // cached.
        if (cacheDeviceList.isNullOrEmpty()) {
            Logger.error("cacheDeviceList is null ")
            return false
        }

        return cacheDeviceList.size <= 1
    }

    /**
     * 更新在线状态
     */
    fun updateOnlineStatusForDevice(devicePrimaryKey: DevicePrimaryKey, state: DeviceState): Boolean {
        Logger.debug("updateOnlineStatusForDevice devicePrimaryKey: $devicePrimaryKey")
        mLock.lock()
        try {
            if (devicePrimaryKey.isNullOrEmpty()) {
                Logger.error("devicePrimaryKey is invalid ")
                return false
            }
            val cacheDeviceList = getCachedDeviceList()
            if (cacheDeviceList.isNullOrEmpty()) {
                Logger.error(
                    "current local device list is empty. failed to update online status for device: $devicePrimaryKey"
                )
                return false
            }

            // The current device gets both EventCurrentDeviceStatus and EventDeviceStatus.
            // Example: the current device is offline and ONLINE arrives, so both events are posted
            // with true.
            if (getCurrentDevice() != null && (getCurrentDevice()!!.devicePrimaryKey == devicePrimaryKey)) {
                if (state != getCurrentDevice()!!.state) {
                    Logger.debug("current Device devicePrimaryKey =" + devicePrimaryKey + " status has update to :" + state)
                    updateCurrentDeviceState(state)
                    val currentIsOnLine = state == DeviceState.ONLINE
                    EventBus.getDefault().post(EventCurrentDeviceStatus(devicePrimaryKey, currentIsOnLine))
                    EventBus.getDefault().post(EventDeviceStatus(devicePrimaryKey, currentIsOnLine))
                }
                updateCurrentDeviceState(state)
                // Runs even when the state did not change, so every ONLINE update for the current
                // device reaches getBattery.
                fetchBattery(getCurrentDevice())
                return true
            }

            // Other devices only get EventDeviceStatus. A match returns true even when the state
            // is unchanged.
            for (device in getCachedDeviceList()) {
                if (devicePrimaryKey == device.devicePrimaryKey) {
                    Logger.info("device match: $devicePrimaryKey")
                    if (state != device.state) {
                        device.state = state
                        EventBus.getDefault().post(
                            EventDeviceStatus(
                                devicePrimaryKey,
                                state == DeviceState.ONLINE
                            )
                        )
                        Logger.info("device: $devicePrimaryKey online status has been updated to: $state")
                    }
                    fetchBattery(device)
                    return true
                }
            }
            Logger.info("device: $devicePrimaryKey is not found")
        } finally {
            mLock.unlock()
        }

        // Reached only when no cached device matches the key, after the finally block has released
        // the lock.
        return false
    }

    /**
     * 更新当前设备状态
     */
    private fun updateCurrentDeviceState(state: DeviceState) {
        // Looks up the current device from the cache again instead of reusing a reference held by
        // the caller.
        val currentDevice = getCurrentDevice()
        if (currentDevice != null) {
            currentDevice.state = state
        }
    }

    private fun fetchBattery(device: RKDevice?) {
        if (device == null) {
            return
        }
        // Only ONLINE devices reach getBattery; every other state does nothing.
        when (device.state) {
            DeviceState.ONLINE -> {
                getBattery(device.id, device.deviceTypeId)
            }
            else -> {
            }
        }
    }

    /**
     * 删除指定设备
     */
    fun removeDeviceFromCachedDeviceList(deviceId: String, deviceTypeId: String) {
        Logger.debug("removeDeviceFromCachedDeviceList: $deviceId, $deviceTypeId")
        // Empty arguments return before anything is saved or posted.
        if (deviceId.isEmpty() || deviceTypeId.isEmpty()) {
            Logger.info("deviceId or deviceTypeId is empty")
            return
        }
        var updatedDeviceList = getCachedDeviceList() as MutableList<RKDevice>
        // Only the first match is removed; breaking right after remove also stops the loop from
        // continuing over a list changed during iteration.
        for (device in updatedDeviceList) {
            if (deviceId == device.id && deviceTypeId == device.deviceTypeId) {
                updatedDeviceList.remove(device)
                break
            }
        }
        // The list is saved and EventDeviceListChange is posted even when no device matched.
        RKStorageCenter.device().saveCacheDeviceList(updatedDeviceList)
        EventBus.getDefault().post(EventDeviceListChange("deviceDelete"))
        // If the removed device was the selected one, getCurrentDevice is now null. The atom still
        // holds the removed id, so switching to the first remaining device counts as a change and
        // posts EventCurrentDeviceChange.
        if (updatedDeviceList.isNotEmpty() && getCurrentDevice() == null) {
            Logger.debug("remove device same as cuurentDevice =$deviceId so updateCurrent device")
            setCurrentDevice(updatedDeviceList[0])
        }
    }

    /**
     * 决定是否需要设置当前设备
     */
    fun decideSetCurrentDevice(deviceList: List<RKDevice>) {
        if (deviceList.isEmpty()) {
            return
        }
        // 若当前设备在设备列表中，则不更新当前设备
        if (getCurrentDevice() != null && deviceList.contains(getCurrentDevice()!!)) {
            Logger.debug("Has been set current device.")
            return
        }
        // With no saved id, the first cached device is picked. A saved id that matches a cached
        // device picks that device. Anything else picks the first cached device. Example: with
        // cached [A, B], saved B picks B and saved C picks A.
        val selectDeviceId = RKStorageCenter.device().selectDeviceId
        if (getCurrentDevice() == null && selectDeviceId.isEmpty()) {
            setCurrentDevice(getCachedDeviceList()[0])
            return
        }
        // 没有已保存的选中设备Id时，默认选择缓存列表中的第一个设备
        if (selectDeviceId.isEmpty()) {
            setCurrentDevice(getCachedDeviceList()[0])
            return
        }
        for (device in getCachedDeviceList()) {
            if (device.id == selectDeviceId) {
                setCurrentDevice(device)
                return
            }
        }

        setCurrentDevice(getCachedDeviceList()[0])
    }

    /**
     * 通道链接成功
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onChannelConnect(connect: EventChannelConnect?) {
        // Null events are ignored; any connect event triggers checkAllDeviceStatus.
        if (connect != null) {
            checkAllDeviceStatus()
        }
    }

    /**
     * 获取 PONG
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDevicePong(devicePong: EventDevicePong?) {
        val from = devicePong?.from
        if (from == null) {
            Logger.warn("The data is empty.")
            return
        }
        // A non-null key can still be empty, which is rejected separately from a missing one.
        if (from.isNullOrEmpty()) {
            Logger.warn("The deviceId or deviceTypeId is empty.")
            return
        }
        val version = devicePong?.text
        Logger.debug(from.toString() + "-----------PONG------------ version = " + version)
        // removeTask receives the key's string form before the sender is marked ONLINE.
        removeTask(from.toString())
        // 更新设备为在线状态
        updateOnlineStatusForDevice(from, DeviceState.ONLINE)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onAdjustDeviceStatus(adjustDevice: EventAdjustDevice) {
        Logger.debug("received onAdjustDeviceStatus event, device: $adjustDevice")
        if (adjustDevice.devicePrimaryKey.isNullOrEmpty()) {
            Logger.warn("The event is invalid.")
            return
        }
        Logger.debug("${adjustDevice.devicePrimaryKey}----------- Adjust------------")
        // Companion.instance is this same object, because the constructor is private and only the
        // lazy delegate creates it.
        val device = Companion.instance.getDevice(adjustDevice.devicePrimaryKey.deviceId, adjustDevice.devicePrimaryKey.deviceTypeId)
        // Devices that are not cached are ignored, and devices already online are left unchanged.
        if (device != null && !device.isOnline) {
            updateOnlineStatusForDevice(adjustDevice.devicePrimaryKey, DeviceState.ONLINE)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onLogin(login: EventLogin?) {
        // The sender key is read from the event's form field; null or empty keys stop here before
        // checkDeviceStatus.
        val from = login?.form
        if (from == null || from.isNullOrEmpty()) {
            Logger.warn("The data is empty.")
            return
        }

        Logger.debug("Receive the login event, so start to ping devices.")
        checkDeviceStatus(from)
    }
}
