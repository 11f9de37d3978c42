/*
 * Carries an image URL, a link URL and guide tips for one button; toString prints all three.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

class ButtonsBean : BaseModel() {
    var imageUrl: String? = null
    var linkUrl: String? = null
    var guideTips: String? = null

    override fun toString(): String {
        return "ButtonsBean{" +
                "imageUrl=" + imageUrl +
                ", linkUrl=" + linkUrl +
                ", guideTips=" + guideTips +
                '}'
    }
}
