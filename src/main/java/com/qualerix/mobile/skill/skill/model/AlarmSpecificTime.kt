/*
 * Holds a specific alarm time with every date and time part as a nullable string, unlike the
 * integer fields of AlarmDateTime.
 */
package com.qualerix.mobile.skill.skill.model

import com.qualerix.mobile.base.model.BaseModel

class AlarmSpecificTime : BaseModel() {
    var AbsHour: String? = null
    var RepeatType: String? = null
    var AbsMonth: String? = null
    var AbsDay: String? = null
    var AbsYear: String? = null
    var AbsMinute: String? = null
    var ext: Map<String, String>? = null

}
