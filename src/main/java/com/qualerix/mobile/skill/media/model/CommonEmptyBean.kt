/*
 * Empty-state display model with a title, an image URL and a subtitle. toString wraps each value
 * in single quotes, so a null value shows as 'null'.
 */
package com.qualerix.mobile.skill.media.model

import com.qualerix.mobile.base.model.BaseModel

class CommonEmptyBean : BaseModel() {

    var title: String? = null
    var imageUrl: String? = null
    var subtitle: String? = null

    override fun toString(): String {
        return "CommonEmptyBean{" +
                "title='" + title + '\''.toString() +
                ", imageUrl='" + imageUrl + '\''.toString() +
                ", subtitle='" + subtitle + '\''.toString() +
                '}'.toString()
    }
}
