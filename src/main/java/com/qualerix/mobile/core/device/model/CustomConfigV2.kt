/*
 * A config payload that holds the wake-up sound setting both as an object and as raw text.
 */
package com.qualerix.mobile.core.device.model

import com.google.gson.annotations.SerializedName
import com.qualerix.mobile.base.model.BaseModel

class CustomConfigV2 : BaseModel() {

    var wakeup: WakeupSoundEffects? = null

    /**
     * Gson reads the JSON key wakeupSoundEffects into this field.
     */
    @SerializedName("wakeupSoundEffects")
    var wakeupStr: String? = null

}
