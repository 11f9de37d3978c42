/*
 * Builds a media event on top of RCBaseBean: the Builder fills this class's own fields plus the
 * inherited from, to and deviceTypeId, and toString prints the local fields on one line. Each
 * setter writes into one instance created with the builder and returns the builder, and build
 * hands back that same instance.
 */
package com.qualerix.mobile.core.channel.model.event

import com.google.gson.annotations.Expose
import com.qualerix.mobile.core.channel.model.RCBaseBean
import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate

class EventMediaV3 : RCBaseBean() {
    /**
     * Defaults to Media, and no builder setter changes it.
     */
    var type: String = "Media"
    var appid: String? = null
    var event: String? = null
    var template: String? = null
    @Expose
    var templateBean: MediaEventTemplate? = null
    var version: String? = null

    override fun toString(): String {
        return "EventMediaV3{" +
                "type='" + type + '\'' +
                "appid='" + appid + '\'' +
                "version='" + version + '\'' +
                "event='" + event + '\'' +
                "template='" + template + '\'' +
                "templateBean='" + templateBean + '\'' +
                '}'
    }

    class Builder {
        private val mediaEventV3 = EventMediaV3()
        fun event(event: String?): Builder {
            mediaEventV3.event = event
            return this
        }

        fun appid(appid: String?): Builder {
            mediaEventV3.appid = appid
            return this
        }

        fun version(version: String): Builder {
            mediaEventV3.version = version
            return this
        }

        /**
         * Fills templateBean, not the template string, which no builder method sets.
         */
        fun template(template: MediaEventTemplate): Builder {
            mediaEventV3.templateBean = template
            return this
        }

        /**
         * from, to and deviceTypeId are declared in RCBaseBean, so they are set on the inherited
         * fields.
         */
        fun from(from: String): Builder {
            mediaEventV3.from = from
            return this
        }

        fun to(to: String?): Builder {
            mediaEventV3.to = (to)
            return this
        }

        fun deviceTypeId(deviceTypeId: String?): Builder {
            mediaEventV3.deviceTypeId = deviceTypeId
            return this
        }

        fun build() = mediaEventV3
    }

    companion object {
        fun builder() = Builder()
    }
}
