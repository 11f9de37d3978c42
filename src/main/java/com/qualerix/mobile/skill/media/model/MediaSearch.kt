/*
 * Pairs a nullable SearchBean with a nullable list of ButtonsBean; toString prints both fields and
 * shows null for either one left unset.
 */
package com.qualerix.mobile.skill.media.model

import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.core.channel.model.ButtonsBean

class MediaSearch : BaseModel() {

    var search: SearchBean? = null
    var buttons: List<ButtonsBean>? = null

    override fun toString(): String {
        return "MediaSearch{" +
                "search=" + search +
                ",  buttons=" + buttons + "}"
    }
}
