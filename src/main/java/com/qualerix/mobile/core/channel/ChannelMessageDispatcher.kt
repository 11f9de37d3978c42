/*
 * Routes each incoming channel message by its topic and turns it into typed events on the default
 * EventBus. handleMessage is the only public entry point. It drops a message that has no topic or
 * no text, lowercases the topic, and calls one or two private handlers. In every branch it then
 * posts the raw ChannelMessageBean, so both the typed event and the raw bean reach subscribers.
 * The handlers parse the text JSON into model beans, look up devices in RKDeviceCenter or its
 * cached list when they need a primary key or a battery target, and build the event objects. The
 * object keeps no fields of its own. Its results leave only through EventBus posts, LogCenter
 * uploads, addVoiceInfo and the battery set on a cached device.
 */
package com.qualerix.mobile.core.channel

import com.google.gson.Gson
import com.google.gson.internal.`$Gson$Types`
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.extension.rkIsNotNullAndNotEmpty
import com.qualerix.mobile.base.extension.rkGetString
import com.qualerix.mobile.base.extension.rkToList
import com.qualerix.mobile.base.extension.rkToObject
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.account.addVoiceInfo
import com.qualerix.mobile.core.account.model.event.EventVoiceAccount
import com.qualerix.mobile.core.channel.model.AlarmContentBean
import com.qualerix.mobile.core.channel.model.AlarmForward
import com.qualerix.mobile.core.channel.model.AlarmResponseBean
import com.qualerix.mobile.core.channel.model.CardMsgBean
import com.qualerix.mobile.core.channel.model.ChannelMessageBean
import com.qualerix.mobile.core.channel.model.DeviceBattery
import com.qualerix.mobile.core.channel.model.ForwardMessage
import com.qualerix.mobile.core.channel.model.MeetingInfo
import com.qualerix.mobile.core.channel.model.RCCustomVtWordBean
import com.qualerix.mobile.core.channel.model.StartSysUpgradeBean
import com.qualerix.mobile.core.channel.model.VersionInfo
import com.qualerix.mobile.core.channel.model.event.EventAdjustDevice
import com.qualerix.mobile.core.channel.model.event.EventAlarmBean
import com.qualerix.mobile.core.channel.model.event.EventBattery
import com.qualerix.mobile.core.channel.model.event.EventBluetooth
import com.qualerix.mobile.core.channel.model.event.EventCreateMeeting
import com.qualerix.mobile.core.channel.model.event.EventCustomConfigChange
import com.qualerix.mobile.core.channel.model.event.EventDevicePong
import com.qualerix.mobile.core.channel.model.event.EventDeviceReset
import com.qualerix.mobile.core.channel.model.event.EventDeviceStartSysUpgrade
import com.qualerix.mobile.core.channel.model.event.EventDeviceSysUpdate
import com.qualerix.mobile.core.channel.model.event.EventJoinMeeting
import com.qualerix.mobile.core.channel.model.event.EventLeaveMeeting
import com.qualerix.mobile.core.channel.model.event.EventLogin
import com.qualerix.mobile.core.channel.model.event.EventMediaV3
import com.qualerix.mobile.core.channel.model.event.EventMsgBean
import com.qualerix.mobile.core.channel.model.event.EventRemindBean
import com.qualerix.mobile.core.channel.model.event.EventVolumeChange
import com.qualerix.mobile.core.channel.model.template.BluetoothEventTemplate
import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate
import com.qualerix.mobile.core.channel.model.template.VolumeTemplate
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.getCachedDeviceList
import com.qualerix.mobile.core.device.extensions.battery
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.lib.entity.event.ftp.FTPServerBean
import com.qualerix.mobile.log.log.LogCenter
import com.qualerix.mobile.log.log.LogTopic
import org.greenrobot.eventbus.EventBus
import java.util.Date

/**
 * A Kotlin object with no fields, so no message leaves state behind for the next one; each handler
 * works only from the bean it is given and from RKDeviceCenter.
 */
object ChannelMessageDispatcher {
    /**
     * Handle the receive message from mqtt.
     *
     * @param receiveBean
     * The message received from mqtt.
     */
    fun handleMessage(receiveBean: ChannelMessageBean?) {
        // Check the message body.
        if (receiveBean == null || receiveBean.topic.isNullOrEmpty() || receiveBean.text.isNullOrEmpty()) {
            // A null bean, or a bean with a null or empty topic or text, stops here. Nothing is
            // posted or uploaded, not even the raw bean, so every handler below can rely on a
            // non-empty topic and text.
            Logger.warn("The MQTT message is empty. so do noting.")
            return
        }

        // Print the message.
        Logger.error("HandleMessage topic: " + receiveBean.topic + " ;From: " + receiveBean.sourceDevice?.deviceId + " ;To: " + receiveBean.reviceDevice?.accountId + " ;Text: " + receiveBean.text)

        // Dispatch by the lowercased topic.
        when (receiveBean.topic?.lowercase()) {
            "meeting_create" -> {
                // In each branch the handler runs, and so posts its typed event, before the raw
                // bean is posted on the next line.
                dispatcherMettingCreate(receiveBean)
                EventBus.getDefault().post(receiveBean)
            }
            "meeting_join" -> {
                dispatcherMettingJoin(receiveBean)
                EventBus.getDefault().post(receiveBean)
            }
            "meeting_leave" -> {
                dispatcherMettingLeave(receiveBean)
                EventBus.getDefault().post(receiveBean)
            }
            "sys_update_available" -> {
                dispatcherUpdate(receiveBean)
                EventBus.getDefault().post(receiveBean)
            }
            "sys_update" -> {
                dispatcherDeviceStartSysUpdate(receiveBean)
                EventBus.getDefault().post(receiveBean)
            }
            "reset_settings" -> {
                dispatcherReset(receiveBean)
                EventBus.getDefault().post(receiveBean)
            }
            "card" -> {
                dispatcherCard(receiveBean)
                // For card, forward, event, get_battery and custom_config, an EventAdjustDevice
                // for the sender is posted after the topic handler. A card message therefore posts
                // CardMsgBean, then EventAdjustDevice, then the raw bean.
                dispatcherAdjustDeviceStatus(receiveBean)
                // Card is the only named topic whose JSON is uploaded to LogCenter, under the tag
                // "card".
                LogCenter.instance.upload(LogTopic.CHANNEL_MESSAGE, "card", receiveBean.rkToJSON())
                EventBus.getDefault().post(receiveBean)
            }
            "forward" -> {
                dispatcherForward(receiveBean)
                dispatcherAdjustDeviceStatus(receiveBean)
                EventBus.getDefault().post(receiveBean)
            }
            "event" -> {
                dispatcherEvent(receiveBean)
                dispatcherAdjustDeviceStatus(receiveBean)
                EventBus.getDefault().post(receiveBean)
            }
            "get_battery" -> {
                dispatchBattery(receiveBean)
                dispatcherAdjustDeviceStatus(receiveBean)
                EventBus.getDefault().post(receiveBean)
            }
            "custom_config" -> {
                dispatcherCustomConfig(receiveBean)
                dispatcherAdjustDeviceStatus(receiveBean)
                EventBus.getDefault().post(receiveBean)
            }
            "login" -> {
                dispatcherLogin(receiveBean)
                EventBus.getDefault().post(receiveBean)
            }
            "version" -> {
                dispatcherVersion(receiveBean)
                EventBus.getDefault().post(receiveBean)
            }
            "create_voice_account" -> {
                dispatchVoiceAccount(receiveBean)
                EventBus.getDefault().post(receiveBean)
            }
            "ftp_server" -> {
                dispatcherFtpServer(receiveBean)
                EventBus.getDefault().post(receiveBean)
            }
            else -> {
                // Any topic not listed gets no typed event. Only the raw bean is posted, and its
                // JSON is uploaded under an empty tag. Because the topic is lowercased first,
                // "Card" and "CARD" reach the card branch rather than this one.
                EventBus.getDefault().post(receiveBean)
                LogCenter.instance.upload(LogTopic.CHANNEL_MESSAGE, "", receiveBean.rkToJSON())
            }
        }
    }

    /**
     * The device's answer to "ftp_server" {ftp:on}: its FTP server, posted as an FTPServerBean.
     */
    private fun dispatcherFtpServer(receiveBean: ChannelMessageBean) {
        // A null result from rkToObject ends the handler without an FTPServerBean post;
        // handleMessage still posts the raw bean afterwards.
        val ftpServer = receiveBean.text.rkToObject(FTPServerBean::class.java)
        if (ftpServer == null) {
            Logger.warn("dispatcherFtpServer the text is not an FTP server: " + receiveBean.text)
            return
        }
        EventBus.getDefault().post(ftpServer)
    }

    /**
     * Answers a version message with an EventDevicePong. Its from field is the device primary key
     * rather than the raw deviceId, so no pong is posted when RKDeviceCenter does not know the
     * source device.
     */
    private fun dispatcherVersion(receiveBean: ChannelMessageBean) {
        val deviceId = receiveBean.sourceDevice?.deviceId
        val deviceTypeId = receiveBean.sourceDevice?.deviceTypeId

        // Only deviceId is required here; a missing deviceTypeId just widens the lookup below to
        // every device with that id.
        if (deviceId.isNullOrEmpty()) {
            Logger.warn("dispatcherVersion the source device deviceId or deviceTypeId is null or empty")
            return
        }
        // Find a match device from RKDeviceCenter.
        val device: RKDevice? = if (deviceTypeId.isNullOrEmpty()) {
            // A lookup by deviceId alone returns a collection, and its first entry is taken. If
            // two devices of different types share an id, the result depends on the order
            // RKDeviceCenter returns them in.
            RKDeviceCenter.instance.getDevice(deviceId)?.firstOrNull()
        } else {
            RKDeviceCenter.instance.getDevice(deviceId, deviceTypeId)
        }
        if (device == null) {
            Logger.warn("dispatcherVersion the source device deviceId or deviceTypeId is null or empty")
            return
        }
        val fromDevice = device.devicePrimaryKey
        val to = receiveBean.reviceDevice?.accountId
        val text = receiveBean.text
        // The message text is not parsed here; the whole string becomes the pong text.
        val pong = EventDevicePong.builder()
                .from(fromDevice)
                .to(to)
                .text(text)
                .build()
        Logger.debug("Post the device pong Event from: " + fromDevice + " to" + to + "  msgTxt: " + text)
        EventBus.getDefault().post(pong)
    }

    /**
     * Post the device adjust event for the source device.
     */
    private fun dispatcherAdjustDeviceStatus(receiveBean: ChannelMessageBean) {
        // Uses the same lookup as dispatcherVersion and dispatcherLogin: deviceId is required and
        // deviceTypeId is optional. When the device is unknown, no EventAdjustDevice is posted,
        // but handleMessage still posts the raw bean.
        val deviceId = receiveBean.sourceDevice?.deviceId
        val deviceTypeId = receiveBean.sourceDevice?.deviceTypeId
        // Check the message body.
        if (deviceId.isNullOrEmpty()) {
            Logger.warn("dispatcherAdjustDeviceStatus the receive device deviceId or deviceTypeId is null or empty")
            return
        }
        // Find a match device from RKDeviceCenter.
        val device: RKDevice? = if (deviceTypeId.isNullOrEmpty()) {
            RKDeviceCenter.instance.getDevice(deviceId)?.firstOrNull()
        } else {
            RKDeviceCenter.instance.getDevice(deviceId, deviceTypeId)
        }
        if (device == null) {
            Logger.warn("dispatcherAdjustDeviceStatus the receive device deviceId or deviceTypeId is null or empty")
            return
        }
        // The adjust event carries only the primary key resolved above, not the message text.
        val fromDevice = device.devicePrimaryKey
        // Post the AdjustDevice.
        val adjustDevice = EventAdjustDevice(fromDevice)
        Logger.debug("Post the device adjust Event devicePrimaryKey: " + adjustDevice.devicePrimaryKey)
        EventBus.getDefault().post(adjustDevice)
    }

    /**
     * The login event callback.
     */
    private fun dispatcherLogin(receiveBean: ChannelMessageBean) {
        val deviceId = receiveBean.sourceDevice?.deviceId
        val deviceTypeId = receiveBean.sourceDevice?.deviceTypeId
        if (deviceId.isNullOrEmpty()) {
            Logger.warn("dispatcherLogin the receive device deviceId or deviceTypeId is null or empty")
            return
        }
        // Find a match device from RKDeviceCenter.
        val device: RKDevice? = if (deviceTypeId.isNullOrEmpty()) {
            RKDeviceCenter.instance.getDevice(deviceId)?.firstOrNull()
        } else {
            RKDeviceCenter.instance.getDevice(deviceId, deviceTypeId)
        }
        if (device == null) {
            Logger.warn("dispatcherLogin the receive device deviceId or deviceTypeId is null or empty")
            return
        }
        // As with the pong, from is the primary key found in RKDeviceCenter, and the login text is
        // passed on without parsing.
        val from = device.devicePrimaryKey
        val text = receiveBean.text
        // Post the login event.
        val event = EventLogin.builder().form(from).text(text).build()
        Logger.debug("Post the login Event from: " + from + " ;msgTxt: " + text)
        EventBus.getDefault().post(event)
    }

    /**
     * On the meeting create ext call.
     *
     * @param receiveBean
     */
    private fun dispatcherMettingCreate(receiveBean: ChannelMessageBean) {
        val text = receiveBean.text
        // Unlike the pong and login handlers, the three meeting handlers pass the raw deviceId and
        // deviceTypeId and do no RKDeviceCenter lookup. Their event is therefore posted even for a
        // device that is not cached.
        val from = receiveBean.sourceDevice?.deviceId
        val deviceTypeId = receiveBean.sourceDevice?.deviceTypeId
        // handleMessage already rejects empty text, so ext is null here only when rkToObject
        // yields nothing. The event is built and posted either way, so meetingInfo can be null.
        val ext: MeetingInfo? = if (!text.isNullOrEmpty()) {
            Logger.debug("Start to parse the json: " + text + " ;class: " + MeetingInfo::class.java.toString())
            text.rkToObject(MeetingInfo::class.java)
        } else {
            null
        }
        val meetingCreate = EventCreateMeeting.builder().from(from).deviceTypeId(deviceTypeId).meetingInfo(ext).build()
        Logger.info("Post the meeting carete Event from: " + from + " msgTxt: " + text)
        EventBus.getDefault().post(meetingCreate)
    }

    /**
     * Follows the same steps as dispatcherMettingCreate, but the result is an EventJoinMeeting.
     */
    private fun dispatcherMettingJoin(receiveBean: ChannelMessageBean) {
        val text = receiveBean.text
        val from = receiveBean.sourceDevice?.deviceId
        val deviceTypeId = receiveBean.sourceDevice?.deviceTypeId
        val ext: MeetingInfo? = if (!text.isNullOrEmpty()) {
            Logger.debug("Start to parse the json: " + text + " ;class: " + MeetingInfo::class.java.toString())
            text.rkToObject(MeetingInfo::class.java)
        } else {
            null
        }
        val meetingJoin = EventJoinMeeting.builder().from(from).deviceTypeId(deviceTypeId).meetingInfo(ext).build()
        Logger.info("Post the meeting Join Event from: " + from + " msgTxt: " + text)
        EventBus.getDefault().post(meetingJoin)
    }

    /**
     * Follows the same steps again, producing an EventLeaveMeeting; the three meeting handlers
     * differ only in the event class they build.
     */
    private fun dispatcherMettingLeave(receiveBean: ChannelMessageBean) {
        val text = receiveBean.text
        val from = receiveBean.sourceDevice?.deviceId
        val deviceTypeId = receiveBean.sourceDevice?.deviceTypeId
        val ext: MeetingInfo? = if (!text.isNullOrEmpty()) {
            Logger.debug("Start to parse the json: " + text + " ;class: " + MeetingInfo::class.java.toString())
            text.rkToObject(MeetingInfo::class.java)
        } else {
            null
        }
        val meetingLeave = EventLeaveMeeting.builder().from(from).deviceTypeId(deviceTypeId).meetingInfo(ext).build()
        Logger.info("Post the meeting Leave Event from: " + from + " msgTxt: " + text)
        EventBus.getDefault().post(meetingLeave)
    }

    /**
     * On the sys update callback.
     *
     * @param receiveBean
     */
    private fun dispatcherUpdate(receiveBean: ChannelMessageBean) {
        val text = receiveBean.text
        val from = receiveBean.sourceDevice?.deviceId
        // The update, start-upgrade and reset events also carry the receiving accountId as to; the
        // meeting events do not.
        val to = receiveBean.reviceDevice?.accountId
        val deviceTypeId = receiveBean.sourceDevice?.deviceTypeId
        // versionInfo is null after a failed parse, and EventDeviceSysUpdate is still posted with
        // that null value.
        val versionInfo: VersionInfo? = if (!text.isNullOrEmpty()) {
            Logger.debug("Start to parse the json: " + text + " ;class: " + VersionInfo::class.java.toString())
            text.rkToObject(VersionInfo::class.java)
        } else {
            null
        }
        val deviceSysUpdate = EventDeviceSysUpdate.builder().from(from).to(to).deviceTypeId(deviceTypeId).versionInfo(versionInfo).build()
        Logger.info("Post the sys update Event from: " + from + " to" + to + "  msgTxt: " + text)
        EventBus.getDefault().post(deviceSysUpdate)
    }

    /**
     * Handles the sys_update topic the way dispatcherUpdate handles sys_update_available, but it
     * parses a StartSysUpgradeBean and posts an EventDeviceStartSysUpgrade.
     */
    private fun dispatcherDeviceStartSysUpdate(receiveBean: ChannelMessageBean) {
        val text = receiveBean.text
        val from = receiveBean.sourceDevice?.deviceId
        val to = receiveBean.reviceDevice?.accountId
        val deviceTypeId = receiveBean.sourceDevice?.deviceTypeId
        // Applies the same null-or-empty test as the other handlers, through the
        // rkIsNotNullAndNotEmpty extension. A null parse result still leads to a posted event.
        val ext: StartSysUpgradeBean? = if (text.rkIsNotNullAndNotEmpty()) {
            Logger.debug("Start to parse the json: " + text + " ;class: " + StartSysUpgradeBean::class.java.toString())
            text?.rkToObject(StartSysUpgradeBean::class.java)
        } else {
            null
        }
        val deviceSysUpdate = EventDeviceStartSysUpgrade.builder().from(from).to(to).deviceTypeId(deviceTypeId).startSysUpgradeBean(ext).build()
        Logger.info("Post the sys start to update Event from: " + from + " to" + to + "  msgTxt: " + text)
        EventBus.getDefault().post(deviceSysUpdate)
    }

    /**
     * On the device reset callback.
     *
     * @param receiveBean ChannelMessageBean
     */
    private fun dispatcherReset(receiveBean: ChannelMessageBean) {
        val text = receiveBean.text
        val from = receiveBean.sourceDevice?.deviceId
        val to = receiveBean.reviceDevice?.accountId
        val deviceTypeId = receiveBean.sourceDevice?.deviceTypeId
        // The reset text is not parsed; the whole string goes into the event as its status.
        val deviceReset = EventDeviceReset.builder().from(from).to(to).deviceTypeId(deviceTypeId).status(text).build()
        Logger.info("Post the sys reset Event from: " + from + " to" + to + "  msgTxt: " + text)
        EventBus.getDefault().post(deviceReset)
    }

    /**
     * Card callback
     *
     * @param receiveBean ChannelMessageBean
     */
    private fun dispatcherCard(receiveBean: ChannelMessageBean) {
        val msgTxt = receiveBean.text
        val from = receiveBean.sourceDevice?.deviceId
        val to = receiveBean.reviceDevice?.accountId
        val topic = receiveBean.topic
        val deviceTypeId = receiveBean.sourceDevice?.deviceTypeId
        Logger.info("Post the card message from: " + from + "  topic: " + topic + "  content: " + msgTxt)

        // The card text stays as raw JSON in msgTxt. msgStamp is the local time at dispatch, taken
        // from Date(), not a time read from the message.
        val bean = CardMsgBean.builder()
                .msgTxt(msgTxt)
                .topic(topic)
                .deviceTypeId(deviceTypeId)
                .msgStamp(Date())
                .from(from)
                .to(to)
                .build()

        EventBus.getDefault().post(bean)
    }


    /**
     * forwad topic callback
     * @param receiveBean ChannelMessageBean
     */
    private fun dispatcherForward(receiveBean: ChannelMessageBean) {

        // Empty text returns before parsing and writes no log line. The forward topic's
        // EventAdjustDevice and raw bean are still posted by handleMessage.
        val msgTxt = receiveBean.text
        if (msgTxt.isNullOrEmpty()) {
            return
        }
        Logger.debug("Start to parse the json: " + msgTxt + " ;class: " + ForwardMessage::class.java.toString())
        var forwardBean: ForwardMessage<String>? = null
        try {
            // Parse as ForwardMessage<String>.
            val type = `$Gson$Types`.newParameterizedTypeWithOwner(null, ForwardMessage::class.java, String::class.java)
            forwardBean = Gson().fromJson<ForwardMessage<String>>(msgTxt, type)
        } catch (e: Exception) {
            // A parse exception is printed and swallowed. forwardBean stays null, and the check
            // below ends the handler.
            e.printStackTrace()
        }
        var from = receiveBean.sourceDevice?.deviceId
        var to = receiveBean.reviceDevice?.accountId
        val deviceTypeId = receiveBean.sourceDevice?.deviceTypeId


        // A null bean or a null or empty outer domain ends the handler after one error log line.
        if (forwardBean == null || forwardBean.domain.isNullOrEmpty()) {
            Logger.error("dispatcherForward forwardBean is null or domain is null do nothing.")
            return
        } else {
            val domain = forwardBean.domain

            if (domain.isNullOrEmpty()) {
                Logger.error("domain is empty !")
                return
            }


            // A null content becomes an empty string, so the next check drops null and empty
            // content alike.
            val content = forwardBean.content ?: ""

            if (content.isEmpty()) {
                Logger.error("content is empty ignore ")
                return
            }

            Logger.info("dispatcheForward domain: " + domain + " ;from: " + from + " ;to: " + to + " ;content:" + content)

            // Only the "com.qualerix.alarm1" domain is handled. Any other domain is logged above and
            // then dropped.
            when (domain) {
                "com.qualerix.alarm1" -> {
                    // The alarm carries the raw deviceId as from, the accountId as to, and the
                    // content string as it was received; handleAlarmMsg parses that string.
                    val alarm = AlarmForward.builder().content(content).from(from).to(to).deviceTypeId(deviceTypeId).domain(domain).build()
                    handleAlarmMsg(alarm)
                }
            }
        }
    }


    /**
     * dispatcherEvent
     *
     * @param receiveBean ChannelMessageBean
     */
    private fun dispatcherEvent(receiveBean: ChannelMessageBean) {

        val msgTxt = receiveBean.text
        val from = receiveBean.sourceDevice?.deviceId
        val to = receiveBean.reviceDevice?.accountId
        val deviceTypeId = receiveBean.sourceDevice?.deviceTypeId


        if (msgTxt.isNullOrEmpty()) {

            Logger.error("dispatcheEvent msgTxt is empty")
            return
        }
        Logger.debug("Start to parse the json: " + msgTxt + " ;class: " + EventMsgBean::class.java.toString())


        // The event text is an envelope. event and type must be non-empty strings, and template is
        // a nested JSON string that each type handler parses on its own. Media also needs appid
        // and passes version along.
        val eventMsgBean = msgTxt.rkToObject(EventMsgBean::class.java)

        //事件信息Json 字段提取
        if (eventMsgBean == null) {

            Logger.error("dispatcheEvent eventMsgBean is null ")
            return
        }


        val event = eventMsgBean.event

        if (event.isNullOrEmpty()) {

            Logger.error("dispatcheEvent event is null ignore")
            return
        }

        val type = eventMsgBean.type


        if (type.isNullOrEmpty()) {

            Logger.error(" dispatcheEvent eventMsgBean type is null")
            return
        }

        val template = eventMsgBean.template

        // type is matched exactly and is case-sensitive, unlike the lowercased topic. Only
        // "Volume", "Media" and "Bluetooth" produce an event; any other type is dropped without a
        // log line.
        when (type) {

            "Volume" -> handleVolumeEvent(from, to, deviceTypeId, template, event)
            "Media" -> {

                val appId = eventMsgBean.appid
                // A Media event without appid is dropped here. handleMessage still posts the
                // EventAdjustDevice and the raw bean afterwards, because those calls do not depend
                // on this result.
                if (appId.isNullOrEmpty()) {
                    Logger.error("dispatcheEvent appId is empty media event msg ignore")
                    return
                }

                handleMediaMsg(from, to, deviceTypeId, appId, template, event, eventMsgBean.version)
            }
            "Bluetooth" -> handleBluetoothMsg(from, to, deviceTypeId, template, event)
        }
    }


    /**
     * HandleBluetoothMsg
     *
     * @param from String?
     * @param to String?
     * @param deviceTypeId String?
     * @param templateStr String?
     * @param event String?
     */
    private fun handleBluetoothMsg(from: String?, to: String?, deviceTypeId: String?, templateStr: String?, event: String?) {


        // Unlike the volume and media handlers, a missing or unparsable template does not stop the
        // Bluetooth event; it is posted with template left null.
        val bluetoothTemplate: BluetoothEventTemplate? = if (templateStr != null) {
            //蓝牙信息Json 字段提取
            Logger.debug("Start to parse the json: " + templateStr + " ;class: " + BluetoothEventTemplate::class.java.toString())
            templateStr.rkToObject(BluetoothEventTemplate::class.java)
        } else {

            null
        }

        Logger.debug("receive bluetooth event, event:", event ?: "")

        // EventBluetooth is filled field by field, and from, to, deviceTypeId, event and template
        // may each be null when it is posted.
        val bluetoothEvent = EventBluetooth()
        bluetoothEvent.from = from
        bluetoothEvent.to = to
        bluetoothEvent.deviceTypeId = deviceTypeId
        bluetoothEvent.event = event
        bluetoothEvent.template = bluetoothTemplate

        EventBus.getDefault().post(bluetoothEvent)
    }

    /**
     * Handle the media event.
     *
     * @param from
     * @param to
     * @param deviceTypeId
     * @param appId
     * @param content
     * @param event
     * @param version
     */
    private fun handleMediaMsg(from: String?, to: String?, deviceTypeId: String?, appId: String?, content: String?, event: String?, version: String?) {
        // A null template string skips parsing, and the null result then stops the handler at the
        // let below.
        val mediaEventTemplate: MediaEventTemplate? = if (content != null) {
            //媒体信息Json 字段提取
            Logger.debug("Start to parse the json: " + content + " ;class: " + MediaEventTemplate::class.java.toString())
            content.rkToObject(MediaEventTemplate::class.java)
        } else {
            null
        }

        // The media event is posted only when the template parsed and from is non-null. Because
        // let is inline, `from ?: return` returns from handleMediaMsg itself, not just from the
        // block. A null version becomes an empty string, while to, deviceTypeId, appid and event
        // may stay null.
        val eventMediaV3 = mediaEventTemplate?.let {
            EventMediaV3.Builder().from(from ?: return).to(to).deviceTypeId(deviceTypeId).appid(appId).event(event).version(version ?: "").template(it).build()
        } ?: return

        Logger.debug("Start to post the message: $eventMediaV3")
        EventBus.getDefault().post(eventMediaV3)
    }

    /**
     * Handle the volume change event.
     *
     * @param from
     * @param to
     * @param deviceTypeId
     * @param templateStr
     * @param event
     */
    private fun handleVolumeEvent(from: String?, to: String?, deviceTypeId: String?, templateStr: String?, event: String?) {
        Logger.info("handleVolumeEvent from=$from to=$to template=$templateStr")

        val volumeTemplate: VolumeTemplate?
        volumeTemplate = if (templateStr != null) {
            Logger.debug("Start to parse the json: " + templateStr + " ;class: " + VolumeTemplate::class.java.toString())
            templateStr.rkToObject(VolumeTemplate::class.java)
        } else {
            null
        }
        // handle null
        if (volumeTemplate == null) {

            // Volume, like Media and unlike Bluetooth, needs a parsed template; without one no
            // EventVolumeChange is posted.
            Logger.error("handleVolumeEvent  volumeTemplate is null ")
            return
        }
        val volumeChangeEvent = EventVolumeChange.builder()
                .from(from)
                .to(to)
                .deviceTypeId(deviceTypeId)
                .volumeTemplate(volumeTemplate)
                .event(event)
                .build()

        Logger.debug("Start to post the message: $volumeChangeEvent")
        EventBus.getDefault().post(volumeChangeEvent)
    }


    /**
     * Handle the alarm forward message and post the alarm or remind list.
     *
     * @param forwardMessage
     * message template.
     */
    private fun handleAlarmMsg(forwardMessage: AlarmForward) {
        // Two domain levels are involved. The forward domain "com.qualerix.alarm1" routes here, and
        // the domain inside content then picks alarm or remind.
        Logger.debug("HandleAlarmMsg is called; $forwardMessage")
        // Check the content data.
        val content = forwardMessage.content
        // Null or empty content returns without logging.
        if (content.isNullOrEmpty()) return
        Logger.debug("Start to parse the json: " + content + " ;class: " + AlarmResponseBean::class.java.toString())

        // Convert the alarm or remind json to list.
        val alarmResponseBean = content.rkToObject(AlarmResponseBean::class.java)
                ?: let {
                    // This let is called on the dispatcher object, not on the parse result. It
                    // only serves to log and return from handleAlarmMsg when rkToObject gives
                    // null.
                    Logger.error("The alarmResponseBean is null.")
                    return
                }
        // Check the domain.
        if (alarmResponseBean.domain.isNullOrEmpty()) {
            Logger.error("The domain is empty.")
            return
        }
        // A null or empty info is turned into "" before rkToList. infoList is nullable and is
        // handed to the event as is, so an alarm or remind event can carry a null list.
        val info = alarmResponseBean.info.let {
            if (it.isNullOrEmpty()) "" else it
        }
        Logger.debug("Start to parse the json: " + info + " ;class: " + AlarmContentBean::class.java.toString())
        val infoList = info.rkToList(AlarmContentBean::class.java)?.toMutableList()
        // The inner domain picks the event. The service domain posts an EventAlarmBean with topic
        // and topicName. The remind domain posts an EventRemindBean without them. Any other inner
        // domain posts nothing. Neither event sets to, so forwardMessage.to is not passed on.
        when (alarmResponseBean.domain) {
            "com.qualerix.alarm1.service" -> {
                Logger.debug("Post the alarm list.")
                // Post the alarm list.
                val alarm = EventAlarmBean.builder()
                        .from(forwardMessage.from)
                        .deviceTypeId(forwardMessage.deviceTypeId)
                        .topic(alarmResponseBean.topic)
                        .topicName(alarmResponseBean.topicName)
                        .alarmList(infoList)
                        .build()
                EventBus.getDefault().post(alarm)
            }
            "com.qualerix.alarm1.remind.service" -> {
                Logger.debug("Post the remind list.")
                // Post the remind list.
                val remind = EventRemindBean.builder()
                        .from(forwardMessage.from)
                        .deviceTypeId(forwardMessage.deviceTypeId)
                        .remindList(infoList)
                        .build()
                EventBus.getDefault().post(remind)
            }
            else -> {
            }
        }
    }

    /**
     * Handle the config change message.
     *
     * @param receiveBean
     */
    private fun dispatcherCustomConfig(receiveBean: ChannelMessageBean) {
        val text = receiveBean.text
        if (text.isNullOrEmpty()) {
            Logger.warn("The message is empty.")
            return
        }
        // Only the vt_words entry of the config JSON is read; every other key in the text is
        // ignored.
        val qualerixCfgKey = "vt_words"
        // rkGetString returns a non-null String here, since isEmpty() is called on it directly. An
        // empty result, whatever its cause, stops the handler, and no EventCustomConfigChange is
        // posted.
        val rcCustomVtWordStr = text.rkGetString(qualerixCfgKey)
        if (rcCustomVtWordStr.isEmpty()) {
            Logger.warn("CustomConfig not contain vt_words string.")
            return
        }

        // Construction event.
        val eventCustomConfigChange = EventCustomConfigChange()

        // Parsing the fixed words.
        Logger.debug("Start to parse the json: " + rcCustomVtWordStr + " ;class: " + RCCustomVtWordBean::class.java.toString())
        // The vt_words value is parsed again as a JSON list of RCCustomVtWordBean. If that gives
        // null, the event is still posted with vt_words null.
        eventCustomConfigChange.vt_words = rcCustomVtWordStr.rkToList(RCCustomVtWordBean::class.java)?.toMutableList()

        Logger.debug("post CustomConfig event:", eventCustomConfigChange.toString())
        EventBus.getDefault().post(eventCustomConfigChange)
    }

    /**
     * The battery status change.
     */
    private fun dispatchBattery(receiveBean: ChannelMessageBean) {
        val text = receiveBean.text
        val from = receiveBean.sourceDevice?.deviceId
        val to = receiveBean.reviceDevice?.accountId
        val deviceTypeId = receiveBean.sourceDevice?.deviceTypeId

        if (text.isNullOrEmpty()) {
            Logger.error("dispatchBattery msgTxt is empty")
            return
        }
        Logger.debug("Start to parse the json: " + text + " ;class: " + DeviceBattery::class.java.toString())
        // A parsed DeviceBattery goes on to handleBatteryMsg, which stores it on the matching
        // cached device and posts EventBattery.
        val battery = text.rkToObject(DeviceBattery::class.java)

        if (battery == null) {
            Logger.error("dispatchBattery battery is null ")
            return
        }

        //将设备电量信息保存到设备身上.
        handleBatteryMsg(from, to, deviceTypeId, battery)
    }

    /**
     * Parses the create_voice_account reply into an EventVoiceAccount. That same object is the
     * posted event, with the sender and receiver filled in afterwards.
     */
    private fun dispatchVoiceAccount(receiveBean: ChannelMessageBean) {
        val text = receiveBean.text
        val from = receiveBean.sourceDevice?.deviceId
        val to = receiveBean.reviceDevice?.accountId
        val deviceTypeId = receiveBean.sourceDevice?.deviceTypeId

        if (text.isNullOrEmpty()) {
            Logger.error("dispatchVoiceAccount msgTxt is empty")
            return
        }
        Logger.debug("Start to parse the json: " + text + " ;class: " + EventVoiceAccount::class.java.toString())
        val eventVoiceAccount = text.rkToObject(EventVoiceAccount::class.java)
        if (eventVoiceAccount == null) {
            Logger.error("dispatchVoiceAccount json parse error ")
            return
        }
        // Only a reply with success set stores its voice through addVoiceInfo, and this happens
        // before the post. A reply without success is still posted but stores nothing.
        if (eventVoiceAccount.success) {
            addVoiceInfo(eventVoiceAccount.voice)
        }
        // from, to and deviceTypeId are set from the message envelope after parsing, replacing any
        // values the JSON gave these fields.
        eventVoiceAccount.from = from
        eventVoiceAccount.to = to
        eventVoiceAccount.deviceTypeId = deviceTypeId
        Logger.debug("post event dispatchVoiceAccount $eventVoiceAccount")
        EventBus.getDefault().post(eventVoiceAccount)
    }

    /**
     * Handle the battery message.
     *
     * @param from
     * @param to
     * @param deviceTypeId
     * @param battery
     */
    private fun handleBatteryMsg(from: String?, to: String?, deviceTypeId: String?, battery: DeviceBattery) {
        Logger.debug("receive battery event,battery:", battery.rkToJSON())
        // Only devices already in the cached list can receive battery data. With a null or empty
        // cache, no device is updated and no EventBattery is posted.
        val cachedDeviceList = RKDeviceCenter.instance.getCachedDeviceList()
        //先设置设备电量信息
        if (cachedDeviceList != null && cachedDeviceList.isNotEmpty()) {
            for (device in cachedDeviceList) {
                // A device matches when both its id and its deviceTypeId equal the sender's;
                // Kotlin == treats null as equal to null. The loop breaks at the first match, so
                // at most one device is updated and one event posted. Example: from "A" with type
                // "T" matches a cached device with id "A" and type "T", but not one with id "A"
                // and type "U".
                if (from == device.id && deviceTypeId == device.deviceTypeId) {
                    // The battery is set on the cached device before EventBattery is posted, and
                    // each post is followed by a debug log of the event.
                    device.battery = battery
                    val batteryEvent = EventBattery()
                    batteryEvent.from = from
                    batteryEvent.to = to
                    batteryEvent.battery = battery
                    batteryEvent.deviceTypeId = deviceTypeId
                    EventBus.getDefault().post(batteryEvent)
                    Logger.debug("post event ", batteryEvent.toString())
                    break
                }
            }
        } else {
            // No EventBattery is posted in this case, but handleMessage still posts the
            // EventAdjustDevice and the raw bean for get_battery.
            Logger.debug("cache device list is empty, do nothing")
        }
    }
}
