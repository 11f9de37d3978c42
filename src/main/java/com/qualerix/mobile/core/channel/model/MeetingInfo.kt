/*
 * A plain data holder for meeting-related identifiers and a time string, all nullable strings with
 * no logic.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

class MeetingInfo : BaseModel() {

    var userId: String? = null
    var deviceId: String? = null
    var deviceTypeId: String? = null
    var id: String? = null
    var uuid: String? = null
    var gmtTime: String? = null

}
