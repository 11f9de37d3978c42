/*
 * Adds extension functions on RKSkillCenter that each hand their arguments unchanged to
 * remindSkillComponent and return whatever that call returns. The cloud group reports results
 * through typed RKCallback values carrying EventAlarmBean or EventRemindBean, while the native
 * group reports through VoidCallback. The compatibility group at the end calls the native
 * functions with the callback left out, so the default of null is used. The JvmName and
 * JvmMultifileClass annotations let Java callers reach these functions as static methods of
 * RKSkillCenterExt, with the receiver as the first argument.
 */
@file:JvmName("RKSkillCenterExt")
@file:JvmMultifileClass

package com.qualerix.mobile.skill.skill

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.core.channel.model.AlarmContentBean
import com.qualerix.mobile.core.channel.model.event.EventAlarmBean
import com.qualerix.mobile.core.channel.model.event.EventRemindBean
import com.qualerix.mobile.skill.skill.model.AlarmTopic

//------------------------↓ 待办 alarmandremind云端 ↓-------------------
fun RKSkillCenter.getCloudAlarmList(skillId: String, deviceId: String, callback: RKCallback<EventAlarmBean>? = null) =
        this.remindSkillComponent.getCloudAlarmList(skillId, deviceId, callback)

/**
 * The callback defaults to null, so a caller may send the request without passing a listener.
 */
fun RKSkillCenter.getCloudRemindList(skillId: String, deviceId: String, callback: RKCallback<EventRemindBean>? = null) =
        this.remindSkillComponent.getCloudRemindList(skillId, deviceId, callback)

/**
 * The cloud add needs a non-null bean, while the native add below accepts a nullable one.
 */
fun RKSkillCenter.addCloudAlarm(skillId: String, deviceId: String, bean: AlarmContentBean, callback: RKCallback<EventAlarmBean>? = null) =
        this.remindSkillComponent.addCloudAlarm(skillId, deviceId, bean, callback)

/**
 * The cloud update takes a single bean, while the native update takes an old and a new bean.
 */
fun RKSkillCenter.updateCloudAlarm(skillId: String, deviceId: String, bean: AlarmContentBean,
                              callback: RKCallback<EventAlarmBean>? = null) =
        this.remindSkillComponent.updateCloudAlarm(skillId, deviceId, bean,  callback)

/**
 * The cloud delete names the alarm by its alarmId string, while the native delete passes the whole
 * bean.
 */
fun RKSkillCenter.deleteCloudAlarm(skillId: String, deviceId: String, alarmId: String, callback: RKCallback<EventAlarmBean>? = null) =
        this.remindSkillComponent.deleteCloudAlarm(skillId, deviceId, alarmId, callback)

/**
 * Deleting a cloud remind reports through VoidCallback, while deleting a cloud alarm returns an
 * EventAlarmBean.
 */
fun RKSkillCenter.deleteCloudRemind(skillId: String, deviceId: String,remindId: String, callback: VoidCallback? = null) =
        this.remindSkillComponent.deleteCloudRemind(skillId, deviceId, remindId, callback)

/**
 * alarmTheme is passed on as given, with no range check here.
 */
fun RKSkillCenter.selectCloudAlarmTheme(skillId: String, deviceId: String, alarmTheme: Int, callback: VoidCallback? = null) =
        this.remindSkillComponent.selectCloudAlarmTheme(skillId, deviceId, alarmTheme, callback)

/**
 * Takes no skillId or deviceId, and its callback is required rather than defaulted.
 */
fun RKSkillCenter.getTopicList(callback: RKCallback<MutableList<AlarmTopic>>) =
        this.remindSkillComponent.getTopicList(callback)
//------------------------↑ 待办 alarmandremind云端 ↑-------------------

//------------------------↓ 待办 alarmandremind本地 ↓-------------------
fun RKSkillCenter.getNativeAlarmList(skillId: String, deviceId: String, callback: VoidCallback? = null) =
        this.remindSkillComponent.getNativeAlarmList(skillId, deviceId, callback)

/**
 * A VoidCallback carries no list data, so this callback only signals the call's outcome.
 */
fun RKSkillCenter.getNativeRemindList(skillId: String, deviceId: String, callback: VoidCallback? = null) =
        this.remindSkillComponent.getNativeRemindList(skillId, deviceId, callback)

/**
 * The bean may be null and is forwarded without a check.
 */
fun RKSkillCenter.addNativeAlarm(skillId: String, deviceId: String, bean: AlarmContentBean?, callback: VoidCallback? = null) =
        this.remindSkillComponent.addNativeAlarm(skillId, deviceId, bean, callback)

/**
 * Either bean may be null; both are forwarded as given.
 */
fun RKSkillCenter.updateNativeAlarm(skillId: String, deviceId: String, oldBean: AlarmContentBean?, newBean: AlarmContentBean?,
                              callback: VoidCallback? = null) =
        this.remindSkillComponent.updateNativeAlarm(skillId, deviceId, oldBean, newBean, callback)

/**
 * Like the native add, the alarm is named by a whole bean rather than an id.
 */
fun RKSkillCenter.deleteNativeAlarm(skillId: String, deviceId: String, bean: AlarmContentBean?, callback: VoidCallback? = null) =
        this.remindSkillComponent.deleteNativeAlarm(skillId, deviceId, bean, callback)

/**
 * Reminds are also passed as an AlarmContentBean.
 */
fun RKSkillCenter.deleteNativeRemind(skillId: String, deviceId: String, bean: AlarmContentBean?, callback: VoidCallback? = null) =
        this.remindSkillComponent.deleteNativeRemind(skillId, deviceId, bean, callback)

/**
 * The native theme selection mirrors the cloud one but goes through the native path.
 */
fun RKSkillCenter.selectNativeAlarmTheme(skillId: String, deviceId: String, alarmTheme: Int, callback: VoidCallback? = null) =
        this.remindSkillComponent.selectNativeAlarmTheme(skillId, deviceId, alarmTheme, callback)

//------------------------↑ 待办 alarmandremind本地 ↑-------------------

/*以下为兼容代码*/
//------------------------↓ 闹钟兼容 ↓--------------------------

/**
 * 获取闹钟列表
 */
fun RKSkillCenter.getAlarmList(skillId: String, deviceId: String) {
    // With no callback given, callers of these wrappers receive no completion signal.
    getNativeAlarmList(skillId, deviceId)
}

/**
 * 闹钟新增
 */
fun RKSkillCenter.addAlarm(skillId: String, deviceId: String, bean: AlarmContentBean) {
    // The non-null bean is passed into the nullable native parameter.
    addNativeAlarm(skillId, deviceId, bean)
}

/**
 * 闹钟更新
 */
fun RKSkillCenter.updateAlarm(skillId: String, deviceId: String, bean: AlarmContentBean, newHour: Int, newMin: Int, newRepeat: String) {
    // The old bean lets the device find the alarm; the new one carries its new time and repeat.
    updateNativeAlarm(skillId, deviceId, bean, AlarmContentBean.builder().id(bean.id).year(bean.year).month(bean.month)
            .day(bean.day).hour(newHour).minute(newMin).repeat(newRepeat).alarmId(bean.alarmId).ext(bean.ext).build())
}

/**
 * 闹钟删除
 */
fun RKSkillCenter.deleteAlarm(skillId: String, deviceId: String, bean: AlarmContentBean) {
    // Unlike updateAlarm, the bean is forwarded unchanged.
    deleteNativeAlarm(skillId, deviceId, bean)
}

/**
 * 选择闹钟主题
 */
fun RKSkillCenter.selectAlarmTheme(skillId: String, deviceId: String, alarmTheme: Int) {
    // The theme number is passed through as given.
    selectNativeAlarmTheme(skillId, deviceId, alarmTheme)
}
//------------------------↑ 闹钟兼容 ↑--------------------------

//------------------------↓ 代办兼容 ↓--------------------------
fun RKSkillCenter.getRemindList(skillId: String, deviceId: String) {
    // As with the alarm wrappers, no callback is passed.
    getNativeRemindList(skillId, deviceId)
}
fun RKSkillCenter.deleteRemind(skillId: String, deviceId: String, bean: AlarmContentBean) {
    // The non-null bean goes straight to the native remind delete.
    deleteNativeRemind(skillId, deviceId, bean)
}
//------------------------↑ 代办兼容 ↑--------------------------
