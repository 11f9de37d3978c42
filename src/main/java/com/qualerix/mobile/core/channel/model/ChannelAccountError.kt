/*
 * Error with an integer code and a message, made through a Builder that fills and returns one
 * shared instance; code stays 0 and message stays null when not set.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

class ChannelAccountError : BaseModel() {

    var code = 0
    var message: String? = null

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    class Builder {
        private val channelAccountError = ChannelAccountError()

        fun code(code: Int): Builder {
            channelAccountError.code = code
            return this
        }

        fun message(message: String): Builder {
            channelAccountError.message = message
            return this
        }

        fun build(): ChannelAccountError {
            return channelAccountError
        }
    }
}
