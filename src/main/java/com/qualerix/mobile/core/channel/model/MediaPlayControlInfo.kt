/*
 * Holds media playback control state: whether the item is liked, whether it loops, and a free-form
 * state string, with a readable toString.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

class MediaPlayControlInfo : BaseModel() {

    var like: Boolean = false
    var loop: Boolean = false
    var state: String? = null


    override fun toString(): String {
        return "MediaPlayControlInfo{" +
                "like=" + like +
                ", loop=" + loop +
                ", state='" + state + '\''.toString() +
                '}'.toString()
    }
}
