/*
 * Holds the date-time, content and id texts used for deleting a reminder.
 */
package com.qualerix.mobile.skill.skill.model

import com.qualerix.mobile.base.model.BaseModel

class RemindDeleteSlots : BaseModel() {
    var DateTime: String? = null
    var content: String? = null
    var id: String? = null
}
