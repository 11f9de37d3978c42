/*
 * Pairs nullable type and action strings with a possibly null list of WakeUpSoundBeanV2 entries.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * 自定义唤醒音
 */
class WakeupSoundEffects : BaseModel() {

    var type: String? = null

    var action: String? = null

    var value: List<WakeUpSoundBeanV2>? = null

}
