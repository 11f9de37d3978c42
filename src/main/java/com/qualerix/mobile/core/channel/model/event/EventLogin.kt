/*
 * Holds a login event's device key and text, assembled through a chained Builder that fills one
 * instance.
 */
package com.qualerix.mobile.core.channel.model.event

import com.qualerix.mobile.core.device.DevicePrimaryKey

class EventLogin {
    var form: DevicePrimaryKey? = null
    /**
     * Starts as an empty string, but the builder may set it to null.
     */
    var text: String? = ""

    class Builder {
        private val eventLogin: EventLogin = EventLogin()
        fun form(form: DevicePrimaryKey?): Builder {
            eventLogin.form = form
            return this
        }

        fun text(text: String?): Builder {
            eventLogin.text = text
            return this
        }

        fun build(): EventLogin {
            return eventLogin
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }
}
