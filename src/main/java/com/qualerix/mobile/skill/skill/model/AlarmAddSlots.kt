/*
 * Holds the slot values of an add-alarm request as nullable strings plus a phone flag that
 * defaults to false. Only remindContent is renamed for Gson, to the key RemindContent.
 */
package com.qualerix.mobile.skill.skill.model

import com.google.gson.annotations.SerializedName
import com.qualerix.mobile.base.model.BaseModel

class AlarmAddSlots : BaseModel() {
    // set up
    var SetUp: String? = null
    // alarm
    var Alarm: String? = null
    // date and time
    var DateTime: String? = null
    // RemindContent
    @SerializedName("RemindContent")
    var remindContent: String? = null
    var PleaseHelpMe: String? = null

    var isPhone: Boolean = false
}
