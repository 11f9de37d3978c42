/*
 * Carries the nullable slot texts of an update-alarm request: change, specific time, date-time,
 * alarm and please-help-me.
 */
package com.qualerix.mobile.skill.skill.model

import com.qualerix.mobile.base.model.BaseModel

class AlarmUpdateSlots : BaseModel() {
    // change
    var Change: String? = null
    // specific time
    var SpecificTime: String? = null
    // date and time
    var DateTime: String? = null
    var Alarm: String? = null
    var PleaseHelpMe: String? = null
}
