/*
 * Works out whether devices are online by asking the server through DeviceChannelApi, and falls
 * back to pinging over ChannelCenter when the server does not confirm a device or the device lacks
 * MQTT support. The public entry points turn RKDevice objects into ChannelDeviceBean values that
 * carry the current user id. getAccountClients first marks every device as failed, removes the
 * ones the server reports online, and pings the rest. Each ping publishes a "version" message and
 * schedules an OffLineTask after OFFLINE_TIME, storing it in mTaskMap so that a second ping for
 * the same device is refused while that entry remains.
 */
@file:JvmName("RKDeviceCenterExt")
@file:JvmMultifileClass

package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.extension.rkIsNotNullAndNotEmpty
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.channel.model.ChannelDeviceBean
import com.qualerix.mobile.core.channel.model.ChannelPublishBean
import com.qualerix.mobile.core.device.extensions.state
import com.qualerix.mobile.core.device.model.ClientInfoResponse
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.core.device.model.event.EventDevicePingStatus
import com.qualerix.mobile.core.device.model.event.EventErrorCode
import com.qualerix.mobile.log.log.LogCenter
import com.qualerix.mobile.log.log.LogTopic
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 设备频道扩展方法类
 */

private const val OFFLINE_TIME = 3000L

/**
 * Pending offline tasks keyed by devicePrimaryKey.toString(). A key being present blocks new pings
 * for that device; removeTask drops the entry and cancels its task.
 */
internal val mTaskMap = HashMap<String, FutureTask<*>>()

/**
 * A single thread means scheduled offline tasks run one at a time, in the order they fall due.
 */
private val mExecuteTaskService: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

private val deviceChannelApi = DeviceChannelApi()

/**
 * 获取设备列表在线状态
 *
 * param [deviceList] 设备列表
 * param [callback] 回调结果
 */
fun RKDeviceCenter.checkDeviceListStatus(deviceList: List<RKDevice>,
                                          callback: RKCallback<ClientInfoResponse>) {
    // An empty list is reported as PARAM_INVALID, with "deviceList" formatted into the message,
    // and no server request is made.
    if (deviceList.isEmpty()) {
        callback.onFailed(MobileCoreError.PARAM_INVALID.CODE, MobileCoreError.PARAM_INVALID.MSG.format("deviceList"))
        return
    }

    val deviceBeanList = ArrayList<ChannelDeviceBean>()
    deviceList.forEach {
        val device = mapRKDeviceToChannelDeviceBean(it)
        deviceBeanList.add(device)
    }
    // The server result goes straight to the caller's callback, with no MQTT filtering and no ping
    // fallback, unlike checkAllDeviceStatus.
    deviceChannelApi.requestDeviceStatusFromServer(deviceBeanList, callback)
}

/**
 * 获取单个设备在线状态
 *
 * @param [rkDevice] 设备
 * @param [callback] 回调结果
 */
fun RKDeviceCenter.checkDeviceStatus(rkDevice: RKDevice, callback: RKCallback<ClientInfoResponse>) {

   // There is no empty or null check here, so a request is always sent for exactly one device.
   val deviceBeanList = ArrayList<ChannelDeviceBean>()
    deviceBeanList.add(mapRKDeviceToChannelDeviceBean(rkDevice))
    deviceChannelApi.requestDeviceStatusFromServer(deviceBeanList, callback)

}


/**
 * 获取所有设备在线状态
 */
fun RKDeviceCenter.checkAllDeviceStatus() {
    val deviceList = getCachedDeviceList()
    val deviceBeanList = ArrayList<ChannelDeviceBean>()
    deviceList.let { qualerixDeviceList ->
        if (qualerixDeviceList.isEmpty()) {
            Logger.warn("checkAllDeviceStatus cachedDeviceList is empty please check")
        } else {
            Logger.debug("checkAllDeviceStatus cachedDeviceList size = ${qualerixDeviceList.size}")
            // Only devices whose compat.mqttStatus is set are queried. Every other device is
            // pinged as a side effect of isDeviceSupportMqtt.
            qualerixDeviceList.forEach { qualerixDevice ->
                if (isDeviceSupportMqtt(qualerixDevice)) {
                    val channelDeviceBean = mapRKDeviceToChannelDeviceBean(qualerixDevice)
                    deviceBeanList.add(channelDeviceBean)
                }
            }
            // This runs even when no cached device supports MQTT, in which case the list passed on
            // is empty.
            getAccountClients(deviceBeanList)
        }
    }
}

/**
 * Returns true only for a non-null device with mqttStatus set. Otherwise it pings the device at
 * once, uploads a log and returns false. A null device returns false and does nothing else.
 */
private fun isDeviceSupportMqtt(qualerixDevice: RKDevice?): Boolean {
    qualerixDevice?.let {
        if (it.compat.mqttStatus) {
            return true
        } else {
            pingDevice(it)
            LogCenter.instance.upload(LogTopic.DEVICE, "status/nonsupportMqtt", "${it.rkToJSON()}")
        }
    }
    return false
}

/**
 * @description 获取单个设备在线状态
 * @param  [devicePrimaryKey] 设备主键
 */
fun checkDeviceStatus(devicePrimaryKey: DevicePrimaryKey) {
    // If the key is valid but the device is not found in RKDeviceCenter, nothing happens.
    if (devicePrimaryKey.isNullOrEmpty()) {
        Logger.warn("The devicePrimaryKey is empty.")
        return
    }
    val device = RKDeviceCenter.getInstance().getDevice(devicePrimaryKey.deviceId, devicePrimaryKey.deviceTypeId)
    device?.let {
        if (isDeviceSupportMqtt(device)) {
            val deviceBeanList = ArrayList<ChannelDeviceBean>()
            val channelDeviceBean = mapRKDeviceToChannelDeviceBean(device)
            deviceBeanList.add(channelDeviceBean)
            getAccountClients(deviceBeanList)
        }
    }
}

/**
 * accountId is read from the current user at mapping time, so a bean built while no one is logged
 * in carries that empty id.
 */
private fun mapRKDeviceToChannelDeviceBean(qualerixDevice: RKDevice): ChannelDeviceBean {
    return ChannelDeviceBean.builder().accountId(RKAccountCenter.getInstance().userId)
            .deviceTypeId(qualerixDevice.deviceTypeId)
            .deviceId(qualerixDevice.id)
            .build()
}

private fun getAccountClients(channelDeviceBeanList: List<ChannelDeviceBean>) {

    // 先将所有设备记为获取状态失败，服务端返回在线的再移除，剩余的设备需要ping
    val statusFailedDeviceHashMap = HashMap<String, DevicePrimaryKey>()
    // Beans missing deviceId or deviceTypeId never enter the map, so the success path never pings
    // them. Example: the map holds A, B and C; the server reports A online; B and C remain and get
    // pinged.
    channelDeviceBeanList.forEach { channelDeviceBean ->
        if (!channelDeviceBean.deviceId.isNullOrEmpty() && !channelDeviceBean.deviceTypeId.isNullOrEmpty()) {
            val devicePrimaryKey = DevicePrimaryKey(channelDeviceBean.deviceId!!, channelDeviceBean.deviceTypeId!!)
            statusFailedDeviceHashMap[devicePrimaryKey.toString()] = devicePrimaryKey
        }
    }

    deviceChannelApi.requestDeviceStatusFromServer(channelDeviceBeanList, object : RKCallback<ClientInfoResponse> {
        override fun onSucceed(data: ClientInfoResponse?) {
            val clients = data?.clients
            // A null or empty client list means nothing was confirmed, so every bean with both ids
            // is pinged.
            if (clients.isNullOrEmpty()) {
                getStatusFailedDeviceStartToPing(channelDeviceBeanList)
                return
            }
            clients.forEach {
                if (it == null) {
                    return@forEach
                }
                val deviceId = it.deviceId
                val deviceTypeId = it.deviceTypeId
                if (deviceId.isNullOrEmpty() || deviceTypeId.isNullOrEmpty()) {
                    return@forEach
                }
                val devicePrimaryKey = DevicePrimaryKey(deviceId, deviceTypeId)
                // Clients reported offline stay in the map and are pinged below. The status log is
                // uploaded for every client with both ids, whatever its state.
                if (it.isOnline) {
                    statusFailedDeviceHashMap.remove(devicePrimaryKey.toString())
                    RKDeviceCenter.getInstance().updateOnlineStatusForDevice(devicePrimaryKey, DeviceState.ONLINE)
                }
                LogCenter.instance.upload(LogTopic.DEVICE, "status", "${it.rkToJSON()}")
            }
            if(!statusFailedDeviceHashMap.isEmpty()) {
                statusFailedDeviceHashMap.entries.forEach {
                    // This RKDeviceCenter extension looks the device up again by key, and skips it
                    // if the device is no longer known.
                    RKDeviceCenter.getInstance().pingDevice(it.value)
                }
            }
        }

        override fun onFailed(code: String, message: String) {
            Logger.debug("getAccountClient info failed, errorCode = $code, errorMsg = $message")
            // On a request failure, every bean with both ids is pinged.
            getStatusFailedDeviceStartToPing(channelDeviceBeanList)
            LogCenter.instance.upload(LogTopic.DEVICE, "status/mqtt", "{errorCode:$code ;errorMsg:$message}")
        }
    })
}


private fun getStatusFailedDeviceStartToPing(channelDeviceBeanList: List<ChannelDeviceBean>) {
    if (channelDeviceBeanList.isEmpty()) {
        return
    }
    channelDeviceBeanList.forEach {
        if (it.deviceId.rkIsNotNullAndNotEmpty() && (it.deviceTypeId.rkIsNotNullAndNotEmpty())) {
            RKDeviceCenter.getInstance().pingDevice(DevicePrimaryKey(it.deviceId!!, it.deviceTypeId!!))
        }
    }
}

/**
 * 处理单个设备ping
 *
 * @param [devicePrimaryKey] 需要被ping的设备DevicePrimaryKey
 */
fun RKDeviceCenter.pingDevice(devicePrimaryKey: DevicePrimaryKey) {
    if (devicePrimaryKey.isNullOrEmpty()) {
        Logger.warn("The devicePrimaryKey is empty.")
        return
    }
    val device = RKDeviceCenter.getInstance().getDevice(devicePrimaryKey.deviceId, devicePrimaryKey.deviceTypeId)
    if (device == null) {
        Logger.warn("Can't find the qualerix device from devicePrimaryKey: $devicePrimaryKey")
        return
    }
    // A ping started from outside always begins with count 0.
    pingDevice(0, device)
}

private fun pingDevice(device: RKDevice) {
    pingDevice(0, device)
}

/**
 * 设备ping
 *
 * @param count ping的次数
 * @param device ping的设备
 */
internal fun pingDevice(count: Int, device: RKDevice?) {
    // The checks run in order: deviceId, then deviceTypeId, then userId, then any pending task.
    // Each failing check posts an EventErrorCode and returns without publishing anything.
    val deviceId = device?.id
    if (device == null || deviceId.isNullOrEmpty()) {
        Logger.error("RCShakingHands sendACK deviceId is null")
        EventBus.getDefault().post(EventErrorCode("", device?.deviceTypeId ?: "", "ping_device_ID_EMPTY",
                "get device status fail, deviceId is empty"))
        return
    }
    val deviceTypeId = device.deviceTypeId
    if (deviceTypeId.isEmpty()) {
        Logger.error("RCShakingHands sendACK deviceTypeId is null")
        EventBus.getDefault().post(EventErrorCode(deviceId, "", "ping_device_ID_EMPTY",
                "get device status fail, deviceTypeId is empty"))
        return
    }
    if (RKAccountCenter.getInstance().userId.isEmpty()) {
        Logger.error("RCShakingHands userId is empty ")
        EventBus.getDefault().post(EventErrorCode(deviceId, deviceTypeId, "ping_device_USER_ID_EMPTY",
                "get device status fail, userId is empty"))
        return
    }
    // This allows at most one pending ping per device, because the entry is added in
    // startOffLineTask.
    if (mTaskMap.containsKey(device.devicePrimaryKey.toString())) {
        Logger.warn("RCShakingHands offlineTaskMap have same runnable running")
        EventBus.getDefault().post(EventErrorCode(deviceId, deviceTypeId, "ping_device_SAME_TASK_RUNNING",
                "get device status fail, same task is running"))
        return
    }
    // Only an OFFLINE device is moved to PING and announced. Any other state is left unchanged,
    // but the ping is still published.
    if (DeviceState.OFFLINE == device.state) {
        device.state = DeviceState.PING
        Logger.debug("device = $deviceId start to ping")
        EventBus.getDefault().post(EventDevicePingStatus(deviceId, deviceTypeId))
    }
    val channelPublishBean = ChannelPublishBean.builder()
            .deviceId(deviceId)
            .deviceTypeId(device.deviceTypeId)
            .msgTopic("version")
            .msgText("1")
            .build()
    Logger.debug("-------ping------- deviceId = $deviceId")
    // No publish callback is passed, so the offline task is scheduled whatever the publish
    // outcome.
    ChannelCenter.instance.publish(channelPublishBean, null)
    startOffLineTask(count, device)
}

/**
 * 根据DevicePrimaryKey.toString()移除Task
 *
 * @param devicePrimaryKey 需要被移除的Task对应的设备DevicePrimaryKey.toString()
 */
fun removeTask(devicePrimaryKey: String?) {
    Logger.info("RCConnection removeTask is called devicePrimaryKey: ${devicePrimaryKey}")
    // Removing a key that is absent or null yields null, so nothing is cancelled. cancel(true)
    // interrupts the task if it is already running.
    val runnable = mTaskMap.remove(devicePrimaryKey)
    runnable?.cancel(true)
}

private fun startOffLineTask(count: Int, device: RKDevice) {
    Logger.info("RCShakingHands startOffLineTask is called deviceId: ${device.id}, deviceTypeId: ${device.deviceTypeId}")
    val runnable = OffLineTask(count, device)
    val future = FutureTask(runnable)
    // The entry is stored before scheduling, so a repeat ping within the 3000 ms delay is rejected
    // with ping_device_SAME_TASK_RUNNING.
    mTaskMap[device.devicePrimaryKey.toString()] = future
    mExecuteTaskService.schedule(future, OFFLINE_TIME, TimeUnit.MILLISECONDS)
}
