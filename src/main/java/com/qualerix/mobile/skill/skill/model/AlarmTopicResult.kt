/*
 * Holds a nullable list of AlarmTopic entries, where null differs from an empty list.
 */
package com.qualerix.mobile.skill.skill.model

import com.qualerix.mobile.base.model.BaseModel

class AlarmTopicResult : BaseModel() {
    var alarmTopicList: List<AlarmTopic>? = null
}
