/*
 * Holds five nullable slot texts that are used when selecting an alarm theme.
 */
package com.qualerix.mobile.skill.skill.model

import com.qualerix.mobile.base.model.BaseModel

class AlarmSelectThemeSlots : BaseModel() {
    var Alarm: String? = null
    var Topic: String? = null
    var select: String? = null
    var iwant: String? = null
    var theme: String? = null
}
