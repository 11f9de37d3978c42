/*
 * A wake-up notification setting made of an action, a type and a list of sound effects, filled
 * through the chained Builder.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

class NotifyWakeupV2Bean : BaseModel() {
    var action: String? = null
    var type: String? = null // type 根据固定type 区分
    var wakeupSoundEffects: List<WakeUpSoundBeanV2>? = null

    companion object {
        fun newBuilder(): Builder {
            return Builder()
        }
    }

    class Builder {
        private var wakeupV2Bean: NotifyWakeupV2Bean? = null

        constructor() {
            wakeupV2Bean = NotifyWakeupV2Bean()
        }

        fun action(action: String?): Builder {
            wakeupV2Bean!!.action = action
            return this
        }

        /**
         * Unlike the DeviceSettingBean builder, these setters accept null, so they can clear a
         * field.
         */
        fun type(type: String?): Builder {

            wakeupV2Bean!!.type = type
            return this
        }

        fun wakeupSoundEffects(wakeupSoundEffects: List<WakeUpSoundBeanV2>?): Builder {
            wakeupV2Bean!!.wakeupSoundEffects = wakeupSoundEffects
            return this
        }

        /**
         * Returns the single instance created in the Builder's constructor, not a copy.
         */
        fun build(): NotifyWakeupV2Bean {
            return wakeupV2Bean!!
        }
    }
}
