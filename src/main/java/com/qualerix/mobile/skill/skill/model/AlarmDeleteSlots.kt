/*
 * Carries the alarm, date-time and cancel slot texts of a delete-alarm request, each of them
 * nullable.
 */
package com.qualerix.mobile.skill.skill.model

import com.qualerix.mobile.base.model.BaseModel

class AlarmDeleteSlots : BaseModel() {
    // alarm
    var Alarm: String? = null
    // date and time
    var DateTime: String? = null
    var Cancel: String? = null
}
