/*
 * Authorization prompt content: a style, an image, a title, message text and an optional button.
 */
package com.qualerix.mobile.skill.media.model

import com.qualerix.mobile.base.model.BaseModel

class MediaAuthBean : BaseModel() {

    /**
     * style : default
     * title : 提示
     * content : 您还未授权，请授权后使用。
     */
    var style: String? = null
    var imageUrl: String? = null
    var title: String? = null
    var content: String? = null
    /**
     * Nested button model. Its own toString output is embedded unquoted, and a missing button
     * prints as null.
     */
    var button: AuthButtonBean? = null

    override fun toString(): String {
        return "MediaAuthBean{" +
                "style='" + style + '\''.toString() +
                ", imageUrl='" + imageUrl + '\''.toString() +
                ", title='" + title + '\''.toString() +
                ", content='" + content + '\''.toString() +
                ", button=" + button +
                '}'.toString()
    }
}
