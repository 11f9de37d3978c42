/*
 * Describes one wake-up sound with nullable text fields for its URL, name, mdVersion, voiceId and
 * wakeupId.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

class WakeUpSoundBeanV2 : BaseModel() {

    var wakeupUrl: String? = null

    var wakeupName: String? = null

    var mdVersion: String? = null

    var voiceId: String? = null

    var wakeupId: String? = null

}
