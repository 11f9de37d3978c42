/*
 * Sends commands to a user's devices and keeps the in-memory device cache in step with server-side
 * changes, all as extensions on RKDeviceCenter. Unbinding, renaming, version lookup and location
 * updates go through one shared DeviceInfoApi instance. On success, each of these four first
 * updates the cached device in RKDeviceCenter where it has a change to apply, then hands the
 * result to the caller's callback. Every other command validates its ids and publishes a message
 * through ChannelCenter, so the device's answer, if any, arrives later as a channel event, not
 * through the callback. The Bluetooth commands share one private publisher that differs only in
 * topic and optional text.
 */
@file:JvmName("RKDeviceCenterExt")
@file:JvmMultifileClass

package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.extension.rkToObject
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.channel.model.ChannelPublishBean
import com.qualerix.mobile.core.channel.model.ForwardMessage
import com.qualerix.mobile.core.channel.model.VersionInfo
import com.qualerix.mobile.core.device.annotation.BluetoothIntent
import com.qualerix.mobile.core.device.model.RKDeviceLocation
import com.qualerix.mobile.core.device.model.VolumeBean
import com.qualerix.mobile.core.device.model.event.EventUpdateDeviceNick
import com.qualerix.mobile.core.extension.rkIsParamValid

import org.greenrobot.eventbus.EventBus

/**
 * One instance shared by the four extensions that call the API rather than the channel:
 * unbindDevice, updateNick, getDeviceVersionContent and updateLocation.
 */
private val deviceInfoApi = DeviceInfoApi()

/**
 * @description 以下为重置设备
 */
fun RKDeviceCenter.resetDevice(deviceId: String, deviceTypeId: String, callback: VoidCallback?) {
    // Each rkIsParamValid call is given the callback, and the chain continues only while it
    // returns non-null, so a failed check stops the publish before any bean is built.
    deviceId.rkIsParamValid("deviceId", callback)
        ?.let { deviceTypeId.rkIsParamValid("deviceTypeId", callback) }
        ?.run {
            ChannelPublishBean
                .builder()
                .deviceId(deviceId)
                .deviceTypeId(deviceTypeId)
                .msgTopic("reset_settings")
                .build().apply {
                    ChannelCenter.instance.publish(this, callback)
                }
        }
}

/**
 * 解绑设备
 */
fun RKDeviceCenter.unbindDevice(deviceId: String, deviceTypeId: String, callback: VoidCallback) {
    // The device is removed from the cached list before callback.onSucceed runs, so code in the
    // caller's success handler no longer finds it in the cache.
    deviceInfoApi.unbindDevice(deviceId, deviceTypeId, object : VoidCallback {
        override fun onSucceed() {
            RKDeviceCenter.getInstance().removeDeviceFromCachedDeviceList(deviceId, deviceTypeId)
            callback.onSucceed()
        }

        // Failures are passed through unchanged and leave the cache untouched.
        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}

/**
 * 更新设备昵称
 * @param nickName 设备昵称
 */
fun RKDeviceCenter.updateNick(
    deviceId: String,
    deviceTypeId: String,
    nickName: String,
    callback: RKCallback<String>
) {
    deviceInfoApi.updateNick(deviceId, deviceTypeId, nickName, object : RKCallback<String> {
        override fun onSucceed(data: String?) {
            // Runs in this order: the cached nick is set first, then EventUpdateDeviceNick is
            // posted, then the caller is told. Subscribers and the caller therefore read the new
            // nick from the cache. The value used is the one returned by the API, not the nickName
            // argument.
            updateNickNameForCacheDevice(deviceId, deviceTypeId, data!!)
            EventBus.getDefault().post(EventUpdateDeviceNick(deviceId, deviceTypeId, data))
            callback.onSucceed(data)
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}

/**
 * get Device VersionInfo
 */
fun RKDeviceCenter.getDeviceVersionContent(
    deviceId: String,
    deviceTypeId: String,
    callback: RKCallback<String>
) {
    deviceInfoApi.getDeviceVersionContent(deviceId, deviceTypeId, object : RKCallback<String> {
        override fun onSucceed(data: String?) {
            // A null or empty body counts as success with a null result rather than a failure.
            if (data.isNullOrEmpty()) {
                Logger.info("get Device versionInfo success with empty result")
                callback.onSucceed(null)
            } else {
                Logger.debug("Start to parse the json: $data ;class: ${VersionInfo::class.java}")
                // The caller receives only the changelog field, never the raw JSON. Because run is
                // called on the nullable changelog, a body that does not parse to a VersionInfo
                // also ends in onSucceed(null).
                data.rkToObject(VersionInfo::class.java)?.changelog.run {
                    callback.onSucceed(this)
                }
            }
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })
}

/**
 * 更新设备坐标
 * @param location Location
 */
fun RKDeviceCenter.updateLocation(
    deviceId: String,
    deviceTypeId: String,
    location: RKDeviceLocation,
    callback: RKCallback<RKDeviceLocation>
) {
    deviceInfoApi.updateLocation(
        deviceId,
        deviceTypeId,
        location,
        object : RKCallback<RKDeviceLocation> {
            override fun onSucceed(data: RKDeviceLocation?) {
                // The caller is told before the cache changes, and the cache write runs later on a
                // pool thread. A caller reading the cached device inside onSucceed may still see
                // the old location.
                callback.onSucceed(data)
                ThreadPoolHelper.threadExecute {
                    updateLocationForCacheDevice(deviceId, deviceTypeId, data)
                }
            }

            override fun onFailed(code: String, message: String) {
                callback.onFailed(code, message)
            }
        })
}

/**
 * 以下为向设备发送消息，如音量变化等
 */
/**
 * @description 获取设备音量
 */
fun RKDeviceCenter.getVolume(deviceId: String, deviceTypeId: String, callback: VoidCallback? = null) {
    // The callback only reports whether the publish itself went through. The volume value comes
    // back later as a channel event.
    deviceId.rkIsParamValid("deviceId", callback)
        ?.let { deviceTypeId.rkIsParamValid("deviceTypeId", callback) }
        ?.run {
            ChannelPublishBean
                .builder()
                .deviceTypeId(deviceTypeId)
                .deviceId(deviceId)
                .msgTopic("get_volume")
                .build()
                .apply {
                    ChannelCenter.instance.publish(this, callback)
                }
        }
}

/**
 * @description 改变设备音量
 */
fun RKDeviceCenter.changeVolume(deviceId: String, deviceTypeId: String, volume: Int, callback: VoidCallback?) {
    deviceId.rkIsParamValid("deviceId", callback)
        ?.let { deviceTypeId.rkIsParamValid("deviceTypeId", callback) }
        ?.run {
            // The volume becomes the music field of a VolumeBean, and its JSON is the message
            // text. For example, volume 30 sends the JSON of a VolumeBean whose music is 30 under
            // the set_volume topic.
            VolumeBean()
                .apply { this.music = volume }.rkToJSON().run {
                    ChannelPublishBean
                        .builder()
                        .deviceId(deviceId)
                        .deviceTypeId(deviceTypeId)
                        .msgTopic("set_volume")
                        .msgText(this)
                        .build().apply {
                            ChannelCenter.instance.publish(this, callback)
                        }
                }
        }
}

/**
 * @description 获取设备更新系统版本
 */
fun RKDeviceCenter.getVersionInfo(deviceId: String, deviceTypeId: String, callback: VoidCallback?) {
    deviceId.rkIsParamValid("deviceId", callback)
        ?.let { deviceTypeId.rkIsParamValid("deviceTypeId", callback) }
        ?.run {
            ChannelPublishBean
                .builder()
                .deviceId(deviceId)
                .deviceTypeId(deviceTypeId)
                .msgTopic("sys_update_available")
                .build().apply {
                    ChannelCenter.instance.publish(this, callback)
                }
        }
}

/**
 * 以下为Rokid视频通话
 */
/**
 * @description 视频会议: 创建会议
 */
fun RKDeviceCenter.getMettingCreate(deviceId: String, deviceTypeId: String, callback: VoidCallback?) {
    deviceId.rkIsParamValid("deviceId", callback)
        ?.let { deviceTypeId.rkIsParamValid("deviceTypeId", callback) }
        ?.run {
            ChannelPublishBean
                .builder()
                .deviceId(deviceId)
                .deviceTypeId(deviceTypeId)
                .msgTopic("meeting_create")
                .build().apply {
                    ChannelCenter.instance.publish(this, callback)
                }
        }
}

/**
 * @description 视频会议: 加入会议
 */
fun RKDeviceCenter.getMettingJoin(deviceId: String, deviceTypeId: String, callback: VoidCallback?) {
    deviceId.rkIsParamValid("deviceId", callback)
        ?.let { deviceTypeId.rkIsParamValid("deviceTypeId", callback) }
        ?.run {
            ChannelPublishBean
                .builder()
                .deviceId(deviceId)
                .deviceTypeId(deviceTypeId)
                .msgTopic("meeting_join")
                .build().apply {
                    ChannelCenter.instance.publish(this, callback)
                }
        }
}

/**
 * @description 视频会议: 离开会议
 */
fun RKDeviceCenter.getMettingLeave(deviceId: String, deviceTypeId: String, callback: VoidCallback?) {
    deviceId.rkIsParamValid("deviceId", callback)
        ?.let { deviceTypeId.rkIsParamValid("deviceTypeId", callback) }
        ?.run {
            ChannelPublishBean
                .builder()
                .deviceId(deviceId)
                .deviceTypeId(deviceTypeId)
                .msgTopic("meeting_leave")
                .build().apply {
                    ChannelCenter.instance.publish(this, callback)
                }
        }
}

/**
 * @description 通知设备开始更新系统
 */
fun RKDeviceCenter.startSystemUpdate(deviceId: String, deviceTypeId: String, callback: VoidCallback?) {
    deviceId.rkIsParamValid("deviceId", callback)
        ?.let { deviceTypeId.rkIsParamValid("deviceTypeId", callback) }
        ?.run {
            // Unlike the plain channel beans, this is a forward message addressed from the
            // signed-in user's id to the device. It carries a fixed intent JSON in the given
            // domain and is published under the forward topic with the ids passed separately. The
            // userId is not validated here, whereas getBattery checks it.
            ForwardMessage.builder<String>()
                .from(RKAccountCenter.getInstance().userId)
                .to(deviceId)
                .deviceTypeId(deviceTypeId)
                .domain("com.qualerix.system.upgrade")
                .content("{\"intent\":\"start_sys_upgrade\"}")
                .getInfos("com.qualerix.system.upgrade")
                .build().apply {
                    ChannelCenter.instance.publish(
                        deviceId,
                        deviceTypeId,
                        "forward",
                        this,
                        callback
                    )
                }
        }
}

/**
 * 以下为获取Rokid电池量
 */
/**
 * @description 获取电池量
 */
fun RKDeviceCenter.getBattery(deviceId: String, deviceTypeId: String, callback: VoidCallback? = null) {
    // Besides the two ids, the signed-in user's id must also pass validation, even though it is
    // not put into the bean.
    deviceId.rkIsParamValid("deviceId", callback)
        ?.let { deviceTypeId.rkIsParamValid("deviceTypeId", callback) }
        ?.let { RKAccountCenter.getInstance().userId.rkIsParamValid("userId", callback) }
        ?.run {
            ChannelPublishBean
                .builder()
                .deviceId(deviceId)
                .deviceTypeId(deviceTypeId)
                .msgTopic("get_battery")
                .build()
                .apply {
                    ChannelCenter.instance.publish(this, callback)
                }
        }
}

/**
 * 以下为音箱的蓝牙（音箱作蓝牙音源连接其他蓝牙音箱），设备的答复以 Bluetooth 类型的 event 消息到达
 */
/**
 * @description 打开蓝牙
 */
fun RKDeviceCenter.openBluetooth(deviceId: String, deviceTypeId: String, callback: VoidCallback?) {
    // Nothing comes back through the callback except the publish result. Per the section comment,
    // the device's reply arrives as a Bluetooth event.
    publishBluetoothIntent(deviceId, deviceTypeId, BluetoothIntent.OPEN_BLUETOOTH, null, callback)
}

/**
 * @description 关闭蓝牙
 */
fun RKDeviceCenter.closeBluetooth(deviceId: String, deviceTypeId: String, callback: VoidCallback?) {
    publishBluetoothIntent(deviceId, deviceTypeId, BluetoothIntent.CLOSE_BLUETOOTH, null, callback)
}

/**
 * @description 连接周围的蓝牙设备
 * @param address 蓝牙设备 MAC 地址
 * @param name 蓝牙设备名称
 */
fun RKDeviceCenter.connectDevice(deviceId: String, deviceTypeId: String, address: String, name: String, callback: VoidCallback?) {
    // The address is checked before the device ids, so an invalid address returns here without the
    // ids being checked. The name is sent as given, even if empty.
    address.rkIsParamValid("address", callback) ?: return
    // The target is sent as a JSON object with address and name keys, which becomes the msgText of
    // the CONNECT_DEVICE publish.
    val text = hashMapOf("address" to address, "name" to name).rkToJSON()
    publishBluetoothIntent(deviceId, deviceTypeId, BluetoothIntent.CONNECT_DEVICE, text, callback)
}

/**
 * @description 断开当前连接的蓝牙设备
 */
fun RKDeviceCenter.disconnectDevice(deviceId: String, deviceTypeId: String, callback: VoidCallback?) {
    publishBluetoothIntent(deviceId, deviceTypeId, BluetoothIntent.DISCONNECT_DEVICE, null, callback)
}

/**
 * @description 查询蓝牙开关与连接状态
 */
fun RKDeviceCenter.queryStatus(deviceId: String, deviceTypeId: String, callback: VoidCallback?) {
    publishBluetoothIntent(deviceId, deviceTypeId, BluetoothIntent.QUERY_STATUS, null, callback)
}

/**
 * @description 扫描周围的蓝牙设备
 */
fun RKDeviceCenter.refreshDevices(deviceId: String, deviceTypeId: String, callback: VoidCallback?) {
    publishBluetoothIntent(deviceId, deviceTypeId, BluetoothIntent.DISCOVERY, null, callback)
}

/**
 * Common publisher for all six Bluetooth commands. The BluetoothIntent constant becomes the
 * message topic, and a null text is sent as an empty string, so every bean carries some msgText.
 */
private fun publishBluetoothIntent(deviceId: String, deviceTypeId: String, topic: String, text: String?, callback: VoidCallback?) {
    deviceId.rkIsParamValid("deviceId", callback)
        ?.let { deviceTypeId.rkIsParamValid("deviceTypeId", callback) }
        ?.run {
            ChannelPublishBean
                .builder()
                .deviceId(deviceId)
                .deviceTypeId(deviceTypeId)
                .msgTopic(topic)
                .msgText(text ?: "")
                .build().apply {
                    ChannelCenter.instance.publish(this, callback)
                }
        }
}

/**
 * 更新缓存中Device坐标信息
 */
private fun updateLocationForCacheDevice(deviceId: String, deviceTypeId: String, location: RKDeviceLocation?) {
    // Runs on a ThreadPoolHelper thread after updateLocation succeeds. A null location from the
    // API, or an empty id, leaves the cached device unchanged and only logs a warning.
    if (deviceId.isEmpty() || deviceTypeId.isEmpty() || location == null) {
        Logger.warn("updateLocationForCacheDevice deviceId or deviceTypeId or location is empty do nothing")
        return
    }
    // Only a device already in RKDeviceCenter's cache is changed, and its location field is
    // overwritten in place. If getDevice returns null, the elvis branch logs a warning instead.
    RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)?.also {
        Logger.debug("location has been updated for device: $deviceId")
        it.location = location
    } ?: Logger.warn("Can't find the device by the deviceId: $deviceId")
}

/**
 * 更新缓存中Device昵称信息
 */
private fun updateNickNameForCacheDevice(deviceId: String, deviceTypeId: String, nick: String) {
    // Called on the thread that delivers updateNick's success, before the event is posted. The
    // debug line runs before the assignment, so it logs the previous nick. A device missing from
    // the cache is only logged.
    RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)?.also {
        Logger.debug("basic info has been updated for device: $deviceId nickName=${it.nick}")
        it.nick = nick
    } ?: Logger.warn("Can't find the device by the deviceId: $deviceId")
}
