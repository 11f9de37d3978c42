/*
 * Device feature flags, all false by default, plus a per-skill map of booleans that stays null
 * when absent.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * @Title: DeviceCompat
 */
class DeviceCompat : BaseModel() {

    var cloudAlarm: Boolean = false
    var sceneTiming: Boolean = false
    var voiceAccount: Boolean = false
    var mqttStatus: Boolean = false
    var cloudSkill: HashMap<String, Boolean>? = null

}
