/*
 * Holds a single nullable alarm id as the result of an alarm operation.
 */
package com.qualerix.mobile.skill.skill.model

import com.qualerix.mobile.base.model.BaseModel

class AlarmOperationResponse : BaseModel() {
    var alarmId: String? = null
}
