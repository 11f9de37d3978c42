/*
 * Routes remind listing and deletion to the cloud path or the device-side path, based on
 * isSupportCloudAlarm for the device. Both paths are called with a null callback, so callers of
 * these functions get no direct result.
 */
@file:JvmMultifileClass
@file:JvmName("RKSkillCenterExt")

package com.qualerix.mobile.skill.skill

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.channel.model.AlarmContentBean
import com.qualerix.mobile.skill.skill.util.isSupportCloudAlarm

/**
 * get AlarmList or RemindList
 */
fun RKSkillCenter.getRemindList(deviceId: String, deviceTypeId: String){
    if (isSupportCloudAlarm(deviceId, deviceTypeId)) {
        getCloudRemindList(deviceId, deviceTypeId, null)
    }else{
        getNativeRemindList(deviceId, deviceTypeId, null)
    }
}

fun RKSkillCenter.deleteRemind(
        deviceId: String,
        deviceTypeId: String,
        alarmContentBean: AlarmContentBean){
    if (isSupportCloudAlarm(deviceId, deviceTypeId)) {
        val alarmId = alarmContentBean.alarmId
        // The cloud path needs only alarmId, so a null or empty one drops the request with a debug
        // log. The native path instead sends the whole bean.
        if (alarmId.isNullOrEmpty()) {
            Logger.debug("deleteRemind failed: alarmId is empty")
            return
        }
        deleteCloudRemind(deviceId, deviceTypeId, alarmId, null)
    }else{
        deleteNativeRemind(deviceId, deviceTypeId, alarmContentBean, null)
    }
}
