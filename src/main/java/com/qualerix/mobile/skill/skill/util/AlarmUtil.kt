/*
 * Converts alarm repeat codes into repeat-type keys and display names, formats alarm times as
 * 12-hour strings, and reports the system 24-hour setting and whether a device supports cloud
 * alarms. Three parallel arrays, aligned by position, are folded into two lookup maps at load
 * time, and the getters look up those maps by repeat code.
 */
@file:JvmName("AlarmUtil")

package com.qualerix.mobile.skill.skill.util

import android.content.Context
import android.text.format.DateFormat
import com.qualerix.mobile.core.device.RKDeviceCenter
import java.text.SimpleDateFormat
import java.util.Calendar

val repeatTypeArray = arrayOf(
    "",
    "DAY",
    "WEEKDAY",
    "WEEKEND",
    "D1",
    "D2",
    "D3",
    "D4",
    "D5",
    "D6",
    "D7"
)

// Each repeat index maps to the type and name at the same position
val repeatIndexArray = arrayOf("-1", "8", "7", "9", "0", "1", "2", "3", "4", "5", "6")

val repeatNameArray = arrayOf(
    "仅此一次",
    "每天",
    "工作日",
    "每周末",
    "每周一",
    "每周二",
    "每周三",
    "每周四",
    "每周五",
    "每周六",
    "每周日"
)

/**
 * Keyed by repeat code, so position 4 pairs "0" with "D1", and "-1" maps to the empty type.
 */
private val repeatTypeMap = mutableMapOf<String, String>().apply {
    repeatIndexArray.forEachIndexed { index, _ ->
        this[repeatIndexArray[index]] = repeatTypeArray[index]
    }
}

private val repeatNameMap = mutableMapOf<String, String>().apply {
    repeatIndexArray.forEachIndexed { index, _ ->
        this[repeatIndexArray[index]] = repeatNameArray[index]
    }
}

/**
 * Returns null for an empty code or any code not in repeatIndexArray, while "-1" yields an empty
 * string rather than null.
 */
fun getRepeatType(repeat: String): String? {
    return if (repeat.isEmpty()) {
        null
    } else repeatTypeMap[repeat]
}

fun getRepeatName(repeat: String): String? {
    return if (repeat.isEmpty()) {
        null
    } else repeatNameMap[repeat]
}

/**
 * Sets the hour on today's calendar in 24-hour form, so hour 14 minute 5 gives the PM prefix
 * followed by "02 : 05".
 */
fun formatAmPmDate(hour: Int, minute: Int): String {
    val stringBuffer = StringBuffer()
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.HOUR_OF_DAY, hour)
    calendar.set(Calendar.MINUTE, minute)
    stringBuffer.append(if (calendar.get(Calendar.AM_PM) == 0) {
        SKILL_ALARM_AM
    } else SKILL_ALARM_PM).append(" ")
    stringBuffer.append(SimpleDateFormat("hh : mm").format(calendar.time))
    return stringBuffer.toString()
}

fun formatRemindDate(hour: Int, minute: Int): String {
    val c = Calendar.getInstance()
    // HOUR is the 12-hour field, so the current AM/PM half of the day is kept, and the output
    // carries no AM/PM marker.
    c.set(Calendar.HOUR, hour)
    c.set(Calendar.MINUTE, minute)
    return SimpleDateFormat("hh : mm").format(c.time).toString()
}

fun get24HourMode(context: Context): Boolean {
    return DateFormat.is24HourFormat(context)
}

fun isSupportCloudAlarm(deviceId: String, deviceTypeId: String): Boolean {
    if (deviceId.isEmpty()) {
        return false
    }
    // An unknown device or missing compat info counts as no support.
    return RKDeviceCenter.instance.getDevice(deviceId, deviceTypeId)?.compat?.cloudAlarm ?: false
}

private const val SKILL_ALARM_AM = "上午"

private const val SKILL_ALARM_PM = "下午"
