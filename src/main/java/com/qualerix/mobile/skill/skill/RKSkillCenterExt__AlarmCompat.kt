/*
 * Routes each alarm operation for a device either to a cloud implementation or to a native
 * implementation, choosing per call with isSupportCloudAlarm on the same deviceId and
 * deviceTypeId. Every entry point here passes a null callback, so callers get no success or
 * failure result back from these functions. The two @file annotations merge these functions and
 * the native extensions into one JVM facade class named RKSkillCenterExt.
 */
@file:JvmMultifileClass
@file:JvmName("RKSkillCenterExt")

package com.qualerix.mobile.skill.skill

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.channel.model.AlarmContentBean
import com.qualerix.mobile.skill.skill.util.isSupportCloudAlarm

fun RKSkillCenter.getAlarmList(deviceId: String,
                               deviceTypeId: String) {
    if (isSupportCloudAlarm(deviceId, deviceTypeId)) {
        getCloudAlarmList(deviceId, deviceTypeId, null)
    } else {
        getNativeAlarmList(deviceId, deviceTypeId, null)
    }
}

fun RKSkillCenter.addAlarm(deviceId: String,
                           deviceTypeId: String,
                           alarmContentBean: AlarmContentBean) {

    if (isSupportCloudAlarm(deviceId, deviceTypeId)) {
        addCloudAlarm(deviceId, deviceTypeId, alarmContentBean, null)
    } else {
        addNativeAlarm(deviceId, deviceTypeId, alarmContentBean, null)
    }
}

fun RKSkillCenter.deleteAlarm(deviceId: String,
                              deviceTypeId: String,
                              alarmContentBean: AlarmContentBean) {
    if (isSupportCloudAlarm(deviceId, deviceTypeId)) {
        // The cloud path identifies the alarm only by alarmId. A null or empty id is logged, and
        // the function returns without sending anything. The native path sends the whole bean
        // instead.
        val alarmId = alarmContentBean.alarmId
        val id = if (alarmId.isNullOrEmpty()) {
              Logger.debug("alarmId is empty")
              return
        } else {
            alarmId
        }
        deleteCloudAlarm(deviceId, deviceTypeId, id,null)
    } else {
        deleteNativeAlarm(deviceId, deviceTypeId, alarmContentBean,null)
    }
}

fun RKSkillCenter.updateAlarm(
    deviceId: String,
    deviceTypeId: String,
    alarmContentBean: AlarmContentBean,
    updateHour: Int,
    updateMinute: Int,
    repeat: String
) {
    if (isSupportCloudAlarm(deviceId, deviceTypeId)) {
        // The cloud path writes hour, minute and repeat into the caller's bean in place before
        // sending it, so the caller's object holds the new values afterwards.
        alarmContentBean.hour = updateHour
        alarmContentBean.minute = updateMinute
        alarmContentBean.repeat = repeat
        updateCloudAlarm(deviceId, deviceTypeId, alarmContentBean,null)
    } else {

        // The native path leaves the caller's bean untouched and copies it into a new bean. The
        // native update needs both the old values, to describe the existing alarm, and the new
        // values.
        val alarmContentBeanNew = AlarmContentBean()
        alarmContentBeanNew.id = alarmContentBean.id
        alarmContentBeanNew.year = alarmContentBean.year
        alarmContentBeanNew.month = alarmContentBean.month
        alarmContentBeanNew.day = alarmContentBean.day
        alarmContentBeanNew.second = alarmContentBean.second
        alarmContentBeanNew.repeatType = alarmContentBean.repeatType
        alarmContentBeanNew.date = alarmContentBean.date
        alarmContentBeanNew.alarmId = alarmContentBean.alarmId
        alarmContentBeanNew.topicId = alarmContentBean.topicId
        alarmContentBeanNew.topicName = alarmContentBean.topicName
        alarmContentBeanNew.content = alarmContentBean.content
        alarmContentBeanNew.ext = alarmContentBean.ext

        alarmContentBeanNew.hour =updateHour
        alarmContentBeanNew.minute =updateMinute
        // The native bean carries the repeat value in repeatType, which is the field
        // updateNativeAlarm reads from the new alarm.
        alarmContentBeanNew.repeatType =repeat

        // Argument order matters: the old bean goes first and the edited copy second.
        updateNativeAlarm(deviceId, deviceTypeId, alarmContentBean, alarmContentBeanNew,null)
    }
}

fun RKSkillCenter.selectAlarmTheme(deviceId: String,
                                   deviceTypeId: String,
                                   themeIndex: Int) {
    if (isSupportCloudAlarm(deviceId, deviceTypeId)) {
        selectCloudAlarmTheme(deviceId, deviceTypeId, themeIndex,null)
    } else {
        selectNativeAlarmTheme(deviceId, deviceTypeId, themeIndex,null)
    }

}
