/*
 * Reaches reminds stored on the device by publishing "forward" messages through ChannelCenter,
 * from the signed-in user to the device id. Listing sends a ServiceRequestBean aimed at the remind
 * service, and deletion sends an NLP-style "_cancel_remind" intent serialized to a JSON string.
 * Both functions check deviceId first and report PARAM_INVALID through the callback. After that,
 * the callback is handed to publish unchanged.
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
import com.qualerix.mobile.skill.skill.model.AlarmDateTime
import com.qualerix.mobile.skill.skill.model.RemindDeleteSlots

fun RKSkillCenter.getNativeRemindList(deviceId: String, deviceTypeId: String, callback: VoidCallback?) {
    Logger.info("getNativeRemindList is called ")
    val qualerixId = deviceId

    if (qualerixId.isEmpty()) {
        Logger.error("getNativeRemindList qualerixId is null !")
        callback?.onFailed(MobileCoreError.PARAM_INVALID.CODE,
                String.format(MobileCoreError.PARAM_INVALID.MSG, "deviceId"))
        return
    }

    // The current user id is read on each call and becomes the message sender.
    val userId = RKAccountCenter.getInstance().userId

    // The service descriptor and domain pick the device-side handler that returns reminds. The
    // same domain is repeated on the forward message and in getInfos.
    val skill = ServiceRequestBean.builder()
            .descriptor("com.qualerix.alarm1.service.IGetRemindsService")
            .transaction("1")
            .domain("com.qualerix.alarm1.remind.service").build()

    val forward = ForwardMessage.builder<ServiceRequestBean>()
            .from(userId)
            .to(qualerixId)
            .domain("com.qualerix.alarm1.remind.service")
            .content(skill)
            .getInfos("com.qualerix.alarm1.remind.service")
            .build()
    ChannelCenter.instance.publish(qualerixId, deviceTypeId,
            "forward",forward, callback)
}

fun RKSkillCenter.deleteNativeRemind(
        deviceId: String,
        deviceTypeId: String,
        alarmContentBean: AlarmContentBean?,
        callback: VoidCallback?) {

    // The user id is read before validation, so it is fetched even when the call then fails.
    val userId = RKAccountCenter.getInstance().userId
    val qualerixId = deviceId

    if (qualerixId.isEmpty()) {
        Logger.error("deleteNativeRemind qualerixId is null !")
        callback?.onFailed(MobileCoreError.PARAM_INVALID.CODE,
                String.format(MobileCoreError.PARAM_INVALID.MSG, "deviceId"))
        return
    }

    // The null check exists because this parameter is nullable here, while deleteRemind always
    // passes a non-null bean.
    if (alarmContentBean == null) {
        Logger.error("deleteNativeRemind AlarmContentBean is null")
        callback?.onFailed(MobileCoreError.PARAM_INVALID.CODE,
                String.format(MobileCoreError.PARAM_INVALID.MSG, "alarmContentBean"))
        return
    }

    val nlpBean = NlpMsgBean.MessageBean.NlpBean<Any, Any>()
    nlpBean.domain = "com.qualerix.alarm1"
    nlpBean.intent = "_cancel_remind"
    nlpBean.version = "1.0"
    // The slots identify the remind by its id, its absolute date and time with repeat type, and
    // its content.
    val remindDeleteSlots = RemindDeleteSlots()
    remindDeleteSlots.id = alarmContentBean.id.toString()
    val alarmDateTime = AlarmDateTime()
    alarmDateTime.AbsYear = alarmContentBean.year
    alarmDateTime.AbsMonth = alarmContentBean.month
    alarmDateTime.AbsDay = alarmContentBean.day
    alarmDateTime.AbsHour = alarmContentBean.hour
    alarmDateTime.AbsMinute = alarmContentBean.minute
    alarmDateTime.RepeatType = alarmContentBean.repeatType
    // DateTime is stored as already-serialized JSON, so when nlpBean is serialized below it is
    // nested inside the payload as a string.
    remindDeleteSlots.DateTime = alarmDateTime.rkToJSON()
    remindDeleteSlots.content = alarmContentBean.content
    nlpBean.slots = remindDeleteSlots

    val nlpbeanString = nlpBean.rkToJSON()

    // Unlike the list request, the content here is the JSON string itself, not a typed bean, and
    // the domain has no ".remind.service" suffix.
    val forward = ForwardMessage.builder<String>()
            .from(userId)
            .to(qualerixId)
            .domain("com.qualerix.alarm1")
            .content(nlpbeanString)
            .build()

    ChannelCenter.instance.publish(qualerixId, deviceTypeId,
            "forward", forward, callback)

}
