package com.qualerix.mobile.skill.skill.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * Holds an absolute alarm date and time as integers, plus a repeat type, a day zone and extra
 * string pairs. Numbers left unset stay 0.
 */
class AlarmDateTime : BaseModel() {
    var RepeatType: String? = null
    var AbsMonth: Int = 0
    var AbsDay: Int = 0
    var DayZone: String? = null
    var AbsHour: Int = 0
    var AbsMinute: Int = 0
    var AbsYear: Int = 0
    var ext: Map<String, String>? = null
}
