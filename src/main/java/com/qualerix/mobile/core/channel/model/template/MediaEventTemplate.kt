/*
 * Carries a media playback event for a given app id, built field by field through Builder. The
 * companion's builder() hands out a fresh Builder. Each setter writes straight into one instance
 * and returns the Builder for chaining, and build() returns that instance. Any field that is not
 * set stays null.
 */
package com.qualerix.mobile.core.channel.model.template

import com.qualerix.mobile.core.channel.model.ButtonsBean
import com.qualerix.mobile.core.channel.model.MediaItem
import com.qualerix.mobile.core.channel.model.MediaPlayControlInfo
import com.qualerix.mobile.core.channel.model.RCBaseBean

/**
 * 类描述：播放中
 */
class MediaEventTemplate : RCBaseBean() {

    var appId: String? = null

    var style: String? = null

    var titleButtons: List<ButtonsBean>? = null

    var item: MediaItem? = null

    var controlInfo: MediaPlayControlInfo? = null

    var copyright: MediaHomeCopyrightTemplate? = null

    /**
     * Fields print in declaration order, and null ones appear as the text null.
     */
    override fun toString(): String {
        return "MediaEventTemplate{" +
                "appId=" + appId +
                ", style=" + style +
                ", titleButtons=" + titleButtons +
                ", item=" + item +
                ", controlInfo=" + controlInfo +
                ", copyright=" + copyright +
                "}"
    }

    class Builder {

        /**
         * This is created once per Builder, so calling build() twice returns the same object, and
         * setters called after build() still change the object already returned.
         */
        private val mediaPlayV3Data = MediaEventTemplate()

        fun style(style: String?): Builder {
            mediaPlayV3Data.style = style
            return this
        }

        fun titleButtons(titleButtons: List<ButtonsBean>?): Builder {
            mediaPlayV3Data.titleButtons = titleButtons
            return this
        }

        /**
         * The value is stored in the field named item, not mediaItem.
         */
        fun mediaItem(item: MediaItem?): Builder {
            mediaPlayV3Data.item = item
            return this
        }

        fun mediaPlayControl(control: MediaPlayControlInfo?): Builder {
            mediaPlayV3Data.controlInfo = control
            return this
        }

        fun copyright(copyright: MediaHomeCopyrightTemplate?): Builder {
            mediaPlayV3Data.copyright = copyright
            return this
        }

        fun appId(appId: String?): Builder {
            mediaPlayV3Data.appId = appId
            return this
        }

        fun build(): MediaEventTemplate {
            return mediaPlayV3Data
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }
}
