/*
 * Holds current and total levels for alarm and media volume, all as nullable strings.
 */
package com.qualerix.mobile.core.channel.model.template

import com.qualerix.mobile.base.model.BaseModel

class VolumeTemplate : BaseModel() {
    var alarmCurrent: String? = null
    var alarmTotal: String? = null
    var mediaCurrent: String? = null
    var mediaTotal: String? = null
}
