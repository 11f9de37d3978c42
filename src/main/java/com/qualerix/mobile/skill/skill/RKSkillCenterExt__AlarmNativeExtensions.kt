/*
 * Builds and publishes alarm requests for the native path. Each function checks its inputs, takes
 * the sender from RKAccountCenter's userId, wraps a payload in a ForwardMessage addressed from
 * that user to deviceId, and publishes it with the "forward" argument through ChannelCenter.
 * Listing sends a ServiceRequestBean service call. Add, delete, update and theme selection send an
 * NlpBean with domain com.qualerix.alarm1, version 1.0, an intent-specific slots object, and
 * content serialized to a JSON string with rkToJSON. Invalid input is logged and, when a callback
 * is given, reported through onFailed with PARAM_INVALID; otherwise the callback is handed on to
 * publish.
 */
@file:JvmMultifileClass
@file:JvmName("RKSkillCenterExt")

package com.qualerix.mobile.skill.skill

import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.channel.model.AlarmContentBean
import com.qualerix.mobile.core.channel.model.ForwardMessage
import com.qualerix.mobile.core.channel.model.NlpMsgBean
import com.qualerix.mobile.core.channel.model.ServiceRequestBean
import com.qualerix.mobile.skill.skill.model.AlarmAddSlots
import com.qualerix.mobile.skill.skill.model.AlarmDateTime
import com.qualerix.mobile.skill.skill.model.AlarmDeleteSlots
import com.qualerix.mobile.skill.skill.model.AlarmSelectThemeSlots
import com.qualerix.mobile.skill.skill.model.AlarmSpecificTime
import com.qualerix.mobile.skill.skill.model.AlarmUpdateSlots
import java.util.Calendar
import java.util.Date

/**
 * Asks the device for its alarms through the IGetAlarmsService descriptor. Only deviceId is
 * checked; deviceTypeId is just passed on to publish.
 */
fun RKSkillCenter.getNativeAlarmList(deviceId: String,
                               deviceTypeId: String, callback: VoidCallback?) {
    Logger.info("requestAlarmList is called ")
    if (deviceId.isEmpty()) {
        Logger.error("requestAlarmList deviceId is null !")
        callback?.let {
            it.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "deviceId"))
        }
        return
    }

    val userId = RKAccountCenter.instance.userId

    // The request is a fixed service call with transaction "1" and carries no alarm-specific
    // parameters.
    val serviceRequestBean = ServiceRequestBean.builder()
        .descriptor("com.qualerix.alarm1.service.IGetAlarmsService")
        .transaction("1")
        .domain("com.qualerix.alarm1")
        .build()


    // Unlike the NLP messages below, the content here is the bean object itself rather than a JSON
    // string, and getInfos is set to the service domain.
    val forwardMessage = ForwardMessage.builder<ServiceRequestBean>()
        .from(userId)
        .to(deviceId)
        .content(serviceRequestBean)
        .domain("com.qualerix.alarm1.service")
        .getInfos("com.qualerix.alarm1.service")
        .build()
    ChannelCenter.instance.publish(
        deviceId,
        deviceTypeId,
        "forward",
        forwardMessage, callback
    )
}

/**
 * Cancels one alarm by describing its date, time and repeat type rather than by an id, so the
 * message identifies the alarm only through those values.
 */
fun RKSkillCenter.deleteNativeAlarm(deviceId: String,
                              deviceTypeId: String,
                              alarmContentBean: AlarmContentBean?, callback: VoidCallback?) {
    // The bean is checked before deviceId, so when both are invalid only alarmContentBean is
    // reported.
    if (alarmContentBean == null) {
        Logger.error("deleteCloudAlarm alarmContentBean is null ")
        callback?.let {
            it.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "alarmContentBean"))
        }
        return
    }

    if (deviceId.isEmpty()) {
        Logger.error("deleteCloudAlarm deviceId is null !")
        callback?.let {
            it.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "deviceId"))
        }
        return
    }
    val userId = RKAccountCenter.instance.userId

    val nlpBean = NlpMsgBean.MessageBean.NlpBean<Any, Any>()
    nlpBean.domain = "com.qualerix.alarm1"
    nlpBean.intent = "_cancel_alarm"
    nlpBean.version = "1.0"

    val deleteSlots = AlarmDeleteSlots()
    val alarmDateTime = AlarmDateTime()
    alarmDateTime.AbsYear = alarmContentBean.year
    alarmDateTime.AbsMonth = alarmContentBean.month
    alarmDateTime.AbsDay = alarmContentBean.day
    alarmDateTime.AbsHour = alarmContentBean.hour
    alarmDateTime.AbsMinute = alarmContentBean.minute
    alarmDateTime.RepeatType = alarmContentBean.repeatType

    // DateTime holds a JSON string nested inside slots. The final content is therefore encoded
    // twice: once for the date-time and again for the whole NlpBean.
    deleteSlots.DateTime = alarmDateTime.rkToJSON()

    nlpBean.slots = deleteSlots

    val forwardMessage = ForwardMessage.builder<String>()
        .from(userId)
        .to(deviceId)
        .content(nlpBean.rkToJSON())
        .domain("com.qualerix.alarm1")
        .build()
    ChannelCenter.instance.publish(
        deviceId,
        deviceTypeId,
        "forward",
        forwardMessage, callback
    )
}

/**
 * Asks the device to set up an alarm from the bean's date, time, repeat type and ext.
 */
fun RKSkillCenter.addNativeAlarm(deviceId: String,
                           deviceTypeId: String,
                           alarmContentBean: AlarmContentBean?, callback: VoidCallback?) {

    // An empty deviceId and a null bean fail here with the same PARAM_INVALID report naming
    // deviceId.
    if (deviceId.isEmpty() || alarmContentBean == null) {
        Logger.error("addAlarm deviceId is null !")
        callback?.let {
            it.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "deviceId"))
        }
        return
    }

    val userId = RKAccountCenter.instance.userId

    val nlpBean = NlpMsgBean.MessageBean.NlpBean<Any, Any>()
    nlpBean.domain = "com.qualerix.alarm1"
    nlpBean.intent = "_setup_alarm"
    nlpBean.version = "1.0"

    val addSlots = AlarmAddSlots()

    val date = Date()

    val calendar = Calendar.getInstance()
    calendar.time = date

    val alarmDateTime = AlarmDateTime()
    alarmDateTime.AbsYear = alarmContentBean.year
    alarmDateTime.AbsMonth =alarmContentBean.month
    alarmDateTime.AbsDay = alarmContentBean.day
    alarmDateTime.AbsHour = alarmContentBean.hour
    alarmDateTime.AbsMinute = alarmContentBean.minute
    alarmDateTime.RepeatType = alarmContentBean.repeatType

    // DayZone comes from the hour value. 0 to 11 gives MORNING; anything else, including 12 and
    // values outside 0..23, gives AFTERNOON. For example, hour 9 is MORNING and hour 14 is
    // AFTERNOON.
    if (alarmContentBean.hour in 0..11) {
        alarmDateTime.DayZone = "MORNING"
    } else {
        alarmDateTime.DayZone = "AFTERNOON"
    }
    alarmDateTime.ext = alarmContentBean.ext
    addSlots.DateTime = alarmDateTime.rkToJSON()
    // isPhone is set to true on every add request sent from here.
    addSlots.isPhone = true
    nlpBean.slots = addSlots

    val forwardMessage = ForwardMessage.builder<String>()
        .from(userId)
        .to(deviceId)
        .domain("com.qualerix.alarm1")
        .content(nlpBean.rkToJSON())
        .build()
    ChannelCenter.instance.publish(
        deviceId,
        deviceTypeId,
        "forward",
        forwardMessage, callback
    )


}

/**
 * Sends an update that names the existing alarm by its old values and supplies the replacement
 * values, both inside one AlarmUpdateSlots.
 */
fun RKSkillCenter.updateNativeAlarm(
    deviceId: String,
    deviceTypeId: String,
    oldAlarm: AlarmContentBean?,
    newAlarm: AlarmContentBean?, callback: VoidCallback?
) {
    // Both beans are required; the deviceId check comes only after they pass.
    if (oldAlarm == null || newAlarm == null) {
        Logger.error("updateAlarm oldAlarm or newAlarm is null ")
        callback?.let {
            it.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "newAlarm or oldAlarm"))
        }
        return
    }
    if (deviceId.isEmpty()) {
        Logger.error("updateAlarm deviceId is null !")
        callback?.let {
            it.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "deviceId"))
        }
        return
    }
    val userId = RKAccountCenter.instance.userId

    val nlpBean = NlpMsgBean.MessageBean.NlpBean<Any, Any>()
    nlpBean.domain = "com.qualerix.alarm1"
    nlpBean.intent = "_update_alarm"
    nlpBean.version = "1.0"

    val oldHour = oldAlarm.hour
    val oldMinute = oldAlarm.minute

    // DateTime describes the existing alarm using oldAlarm's numeric fields, while SpecificTime
    // below carries newAlarm's target values.
    val updateSlots = AlarmUpdateSlots()
    val alarmDateTime = AlarmDateTime()
    alarmDateTime.AbsYear = oldAlarm.year
    alarmDateTime.AbsMonth = oldAlarm.month
    alarmDateTime.AbsDay = oldAlarm.day
    alarmDateTime.AbsHour = oldHour
    alarmDateTime.AbsMinute = oldMinute
    alarmDateTime.RepeatType = oldAlarm.repeatType
    oldAlarm.ext = oldAlarm.ext
    updateSlots.DateTime = alarmDateTime.rkToJSON()

    val specificTime = AlarmSpecificTime()
    // AlarmSpecificTime takes its date and time fields as strings, so each number is converted
    // with toString. Hour 7 becomes "7", with no zero padding.
    specificTime.AbsYear = newAlarm.year.toString()
    specificTime.AbsMonth = newAlarm.month.toString()
    specificTime.AbsDay = newAlarm.day.toString()
    specificTime.AbsHour = newAlarm.hour.toString()
    specificTime.AbsMinute = newAlarm.minute.toString()
    specificTime.RepeatType = newAlarm.repeatType
    // ext in the update comes from newAlarm only; oldAlarm's ext is not placed in DateTime.
    specificTime.ext = newAlarm.ext

    updateSlots.SpecificTime = specificTime.rkToJSON()
    nlpBean.slots = updateSlots

    val forwardMessage = ForwardMessage.builder<String>()
        .from(userId)
        .to(deviceId)
        .domain("com.qualerix.alarm1")
        .content(nlpBean.rkToJSON())
        .build()

    ChannelCenter.instance.publish(
        deviceId,
        deviceTypeId,
        "forward",
        forwardMessage, callback
    )
}

/**
 * Asks the device to switch the alarm theme to the given index.
 */
fun RKSkillCenter.selectNativeAlarmTheme(deviceId: String,
                                   deviceTypeId: String,
                                   theme: Int, callback: VoidCallback?) {
    val userId = RKAccountCenter.instance.userId
    // Unlike the other native calls, this one also rejects an empty deviceTypeId, though either
    // failure is reported as deviceId.
    if (deviceId.isEmpty() || deviceTypeId.isEmpty()) {
        Logger.error("selectNativeAlarmTheme deviceId/deviceTypeId is null !")
        callback?.let {
            it.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "deviceId"))
        }
        return
    }

    val nlpBean = NlpMsgBean.MessageBean.NlpBean<Any, Any>()
    nlpBean.domain = "com.qualerix.alarm1"
    nlpBean.intent = "_select_theme"
    nlpBean.version = "1.0"

    val slots = AlarmSelectThemeSlots()
    // The theme index is sent as its decimal string in Topic, so 2 becomes "2"; no range check is
    // made.
    slots.Topic = theme.toString()
    nlpBean.slots = slots

    val forwardMessage = ForwardMessage.builder<String>()
        .from(userId)
        .to(deviceId)
        .domain("com.qualerix.alarm1")
        .content(nlpBean.rkToJSON())
        .build()

    ChannelCenter.instance.publish(
        deviceId,
        deviceTypeId,
        "forward",
        forwardMessage, callback)
}
