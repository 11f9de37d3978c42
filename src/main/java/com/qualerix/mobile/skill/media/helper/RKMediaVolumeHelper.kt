/*
 * Caches the current device's volume as a (current, total) pair and processes up/down key presses
 * one at a time. submitVolumeTask queues a direction and starts deQueue when idle. deQueue sends a
 * single change of 5, clamped to 0..total, through changeVolume. The next item is taken only when
 * an EventVolumeChange for the current device arrives, updates the pair and calls deQueue.
 * EventBus handlers registered in init ask for a fresh volume when the device changes, comes
 * online or the channel connects. A device change also empties the queue and resets the pair to
 * (0, 15).
 */
package com.qualerix.mobile.skill.media.helper

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.channel.ChannelMsgUtil
import com.qualerix.mobile.core.channel.model.event.EventChannelConnect
import com.qualerix.mobile.core.channel.model.event.EventVolumeChange
import com.qualerix.mobile.core.device.DevicePrimaryKey
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.changeVolume
import com.qualerix.mobile.core.device.getVolume
import com.qualerix.mobile.core.device.extensions.isOnline
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus

import java.util.LinkedList
import java.util.concurrent.atomic.AtomicReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  调节音量帮助类
 *       排队循环执行
 */
object RKMediaVolumeHelper {

    //QUALERIX 当前音量和总音量
    private var qualerixVolume: AtomicReference<Pair<Int, Int>> = AtomicReference(Pair(0, MAX_VOLUME_PEBBLE))
    //最大音量调节队列任务数
    private const val MAX_TASK_COUNT = 30
    //每次调节音量的大小
    private const val DOWN_UP = 5
    //最大音量 鹅卵石
    private const val MAX_VOLUME_PEBBLE = 15
    //最大音量 Alien
    private const val MAX_VOLUME_ALIEN = 8
    //音量调节队列
    private val volumeQueue = LinkedList<Boolean>()
    //是否正在处理音量调节队列任务
    private var isRunning = false


    private fun isQueueEmpty() = volumeQueue.isEmpty()

    /**
     * Returns the cached pair. When none is held, it asks the device center for the volume and
     * returns null to the caller.
     */
    fun getQualerixVolume(deviceId: String, deviceTypeId: String): Pair<Int, Int>? {
        val qualerixVolumePair = qualerixVolume.get()
        if (qualerixVolumePair != null) {
            return qualerixVolumePair
        }
        RKDeviceCenter.getInstance().getVolume(deviceId, deviceTypeId)
        return null
    }

    fun updateQualerixVolume(currentVolume: Int, totalVolume: Int) {
        Logger.debug("updateQualerixVolume currentVolume=$currentVolume totalVolume=$totalVolume")
        qualerixVolume.set(Pair(currentVolume, totalVolume))
    }

    /**
     * 设备切换后初始化队列
     */
    private fun initQueue() {
        Logger.debug("initQueue is called ")
        // Dropping pending directions and clearing isRunning lets the first submit for the new
        // device start at once.
        if (volumeQueue.isNotEmpty()) {
            volumeQueue.clear()
        }
        isRunning = false
    }

    /**
     * A null key falls back to the current device. When the device is missing or offline, nothing
     * is polled and isRunning stays true. Later submits then only queue until onVolumeChange or
     * initQueue runs.
     */
    private fun deQueue(devicePrimaryKey: DevicePrimaryKey?) {
        if (isQueueEmpty()) {
            Logger.debug("RKMediaVolumeHelper execute is called  queue task has been finish")
            isRunning = false
            return
        }
        isRunning = true
        var currentDevice: RKDevice? = null
        if (devicePrimaryKey != null) {
            currentDevice = RKDeviceCenter.getInstance().getDevice(devicePrimaryKey.deviceId, devicePrimaryKey.deviceTypeId)
        } else {
            currentDevice = RKDeviceCenter.getInstance().getCurrentDevice()
        }
        if (currentDevice != null && currentDevice.isOnline) {
            // The head is removed here; true means volume down.
            val isDown = volumeQueue.poll()
            handleVolumeTask(currentDevice.devicePrimaryKey, isDown)
        } else {
            Logger.debug("currentDevice is offline can not enqueue volume task")
        }
    }

    /**
     * Examples: (12, 15) with Up gives 17, which is clamped to 15. (15, 15) with Up is skipped.
     * (3, 15) with Down gives -2, which is clamped to 0. (0, 15) with Down is skipped.
     */
    private fun handleVolumeTask(devicePrimaryKey: DevicePrimaryKey, isDown: Boolean) {
        val volumePair = qualerixVolume.get()
        val qualerixCurrentVolume = volumePair.first
        var qualerixHopeVolume: Int
        val volumeKeyStr: String
        if (isDown) {
            qualerixHopeVolume = qualerixCurrentVolume - DOWN_UP
            volumeKeyStr = "Down"
        } else {
            qualerixHopeVolume = qualerixCurrentVolume + DOWN_UP
            volumeKeyStr = "Up"
        }
        Logger.debug("volume key isDown = $volumeKeyStr qualerixHopeVolume -----> $qualerixHopeVolume")
        // Skipped tasks call deQueue directly, because no changeVolume is sent and no volume event
        // would arrive to move the queue on.
        if (qualerixHopeVolume < 0) {
            if (qualerixCurrentVolume == 0) {
                Logger.warn("setVolume qualerixHopeVolume < 0 qualerixVolumeCopy == 0 is the invalid task so continue dequeue")
                deQueue(devicePrimaryKey)
                return
            }
            qualerixHopeVolume = 0
        }
        if (qualerixHopeVolume > volumePair.second) {
            if (qualerixCurrentVolume == volumePair.second) {
                Logger.warn("setVolume qualerixCurrentVolume = $qualerixCurrentVolume, qualerixHopeVolume = $qualerixHopeVolume")
                deQueue(devicePrimaryKey)
                return
            }
            qualerixHopeVolume = volumePair.second
        }
        // The chain does not continue here. It resumes when onVolumeChange reports the new volume,
        // so the next step is computed from the reported value, not from this target.
        RKDeviceCenter.getInstance().changeVolume(devicePrimaryKey.deviceId, devicePrimaryKey.deviceTypeId, qualerixHopeVolume, null)
    }


    fun submitVolumeTask(deviceId: String, deviceTypeId: String, isDown: Boolean) {
        Logger.debug("submitVolumeTask volume Key Down = $isDown")
        // The size is checked before offer, so the queue can reach 31 entries.
        if (volumeQueue.size > MAX_TASK_COUNT) {
            Logger.error("Volume task have $MAX_TASK_COUNT task reject submit ")
            return
        }
        volumeQueue.offer(isDown)
        // Only a submit made while idle starts processing; later ones wait for the running chain.
        if (!isRunning) {
            deQueue(DevicePrimaryKey(deviceId, deviceTypeId))
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDeviceChange(currentDeviceChange: EventCurrentDeviceChange) {
        Logger.debug("RKMediaVolumeHelper received onDeviceChange ")

        initQueue()
        // The reference itself is replaced with the default pair until the getVolume reply is
        // handled.
        qualerixVolume = AtomicReference(Pair(0, MAX_VOLUME_PEBBLE))
        RKDeviceCenter.getInstance().getVolume(currentDeviceChange.devicePrimaryKey.deviceId, currentDeviceChange.devicePrimaryKey.deviceTypeId)
    }

    /**
     * Sticky, so the last posted status is also delivered when this object registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    fun onCurrentDeviceStatus(event: EventCurrentDeviceStatus) {
        Logger.debug("RKMediaVolumeHelper onCurrentDeviceStatus event deviceId = ${event.devicePrimaryKey}, online = ${event.isOnline}")
        val devicePrimaryKey = event.devicePrimaryKey
        if (event.isOnline && devicePrimaryKey != null) {
            RKDeviceCenter.getInstance().getVolume(devicePrimaryKey.deviceId, devicePrimaryKey.deviceTypeId)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    fun onRCConnected(connect: EventChannelConnect) {
        Logger.debug("RKMediaVolumeHelper received EventChannelConnect")
        val currentDevice = RKDeviceCenter.getInstance().getCurrentDevice()
        val devicePrimaryKey = currentDevice?.devicePrimaryKey
        if (devicePrimaryKey != null) {
            RKDeviceCenter.getInstance().getVolume(devicePrimaryKey.deviceId, devicePrimaryKey.deviceTypeId)
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onVolumeChange(eventVolumeChange: EventVolumeChange) {
        Logger.debug("RKMediaVolumeHelper receiver the EventVolumeChange")
        // The event's from field is used as the device id.
        val deviceId = eventVolumeChange.from
        val deviceTypeId = eventVolumeChange.deviceTypeId
        if (deviceId.isNullOrEmpty()) {
            Logger.error("RKMediaVolumeHelper received  volumeChange is not currentDevice ignore")
            return
        }
        val device: RKDevice?
        if (!deviceTypeId.isNullOrEmpty()) {
            device = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)
        } else {
            val devices = RKDeviceCenter.getInstance().getDevice(deviceId)
            // Without a type id, the first device matching the id is taken.
            device = if (devices == null || devices.isEmpty()) null else devices[0]
        }
        // Events for another device are ignored. This includes the case where no device was found,
        // where null ids are passed.
        if (!ChannelMsgUtil.isCurrentDeviceMsg(device?.id, device?.deviceTypeId)) {
            Logger.error("RKMediaVolumeHelper received  volumeChange is not currentDevice ignore")
            return
        }
        val volumeTemplate = eventVolumeChange.volumeTemplate
        if (volumeTemplate == null) {
            Logger.error("RKMediaVolumeHelper received volumeTemplate is null ignore")
            return
        }
        // Missing values become empty strings, which fail toInt.
        val mediaCurrent = volumeTemplate.mediaCurrent ?: ""

        val mediaTotal = volumeTemplate.mediaTotal ?: ""
        Logger.debug("RKMediaVolumeHelper receiver the EventVolumeChange qualerixCurrentVolume = $mediaCurrent, qualerixMediaTotalVolume = $mediaTotal")
        // A current that fails to parse stays 0. A total that fails to parse keeps the cached
        // total.
        var qualerixCurrentVolume = 0
        var qualerixMediaTotalVolume = qualerixVolume.get().second
        try {
            // Both parses share one try, so a failing current skips parsing the total. Example:
            // "7" and "15" give (7, 15). "7" and "" give (7, cached total). "" and "15" give (0,
            // cached total).
            qualerixCurrentVolume = mediaCurrent.toInt()
            qualerixMediaTotalVolume = mediaTotal.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        updateQualerixVolume(qualerixCurrentVolume, qualerixMediaTotalVolume)
        // The key is built only when both ids are present; otherwise deQueue uses the current
        // device. This call moves the queue on, or clears isRunning if the queue is empty.
        deQueue(if (deviceId == null || deviceTypeId.isNullOrEmpty()) null else DevicePrimaryKey(deviceId, deviceTypeId))
    }

    /**
     * Registration runs when the object is first accessed, so none of these handlers receive
     * events before something touches RKMediaVolumeHelper.
     */
    init {
        EventBus.getDefault().register(this)
    }
}
