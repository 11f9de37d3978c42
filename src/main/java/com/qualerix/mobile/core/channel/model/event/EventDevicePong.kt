/*
 * Pong event payload whose source is a DevicePrimaryKey rather than a string, built through a
 * chained builder over one instance.
 */
package com.qualerix.mobile.core.channel.model.event

import com.qualerix.mobile.core.device.DevicePrimaryKey

class EventDevicePong {

    /**
     * 源设备
     */
    var from: DevicePrimaryKey? = null

    /**
     * Target id kept as a plain string, while the source is a key object.
     */
    var to: String? = null

    var text: String? = null

    class Builder {

        private val eventDevicePong: EventDevicePong = EventDevicePong()

        fun from(from: DevicePrimaryKey?): Builder {
            eventDevicePong.from = from
            return this
        }

        fun to(to: String?): Builder {
            eventDevicePong.to = to
            return this
        }

        fun text(text: String?): Builder {
            eventDevicePong.text = text
            return this
        }

        /**
         * Hands back the builder's single instance; reusing one builder for a second event would
         * overwrite the first.
         */
        fun build(): EventDevicePong {
            return eventDevicePong
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }
}
