/*
 * Authorization prompt button holding a label and a link, both printed quoted by toString.
 */
package com.qualerix.mobile.skill.media.model

import com.google.gson.annotations.SerializedName
import com.qualerix.mobile.base.model.BaseModel

/**
 * Auth button
 */
class AuthButtonBean : BaseModel() {

    /**
     * Gson fills title from the JSON key text, not title.
     */
    @SerializedName("text")
    var title: String? = null
    var linkUrl: String? = null

    override fun toString(): String {
        return "AuthButtonBean{" +
                "title='" + title + '\''.toString() +
                ", linkUrl='" + linkUrl + '\''.toString() +
                '}'.toString()
    }
}
