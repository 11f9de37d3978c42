/*
 * Event model carrying a binder status code, message and device id, filled in through a chained
 * Builder whose setters return the builder itself.
 */
package com.qualerix.mobile.binder.model.event

import com.qualerix.mobile.base.model.BaseModel

/**
 * RKBinder 绑定状态事件
 */
class EventBinderStatus : BaseModel() {
    var sCode:String? = null
    var sMsg:String? = null
    var deviceId: String? = null

    class Builder {
        private val eventBinderStatus: EventBinderStatus = EventBinderStatus()

        fun sCode(sCode: String) = apply { eventBinderStatus.sCode = sCode }

        fun sMsg(sMsg: String) = apply { eventBinderStatus.sMsg = sMsg }

        fun deviceId(deviceId: String) = apply { eventBinderStatus.deviceId = deviceId }

        /**
         * Returns the builder's own instance, so any setter called after build still changes the
         * returned event.
         */
        fun build(): EventBinderStatus {
            return eventBinderStatus
        }
    }

    companion object {
        fun builder() = Builder()
    }
}
