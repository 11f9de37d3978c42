/*
 * A simple model that pairs a title with an icon URL; toString prints both in quotes and shows
 * null values as the text null.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

class InfoBean : BaseModel() {

    var title: String? = null
    var iconUrl: String? = null

    override fun toString(): String {
        return "InfoBean{" +
                "title='" + title + '\''.toString() +
                ", iconUrl='" + iconUrl + '\''.toString() +
                '}'.toString()
    }
}
