/*
 * A control or source entry with a type, an intent, a title and a boolean state. The sample lists
 * a third-party source whose type is authThird.
 */
package com.qualerix.mobile.skill.media.model

import com.qualerix.mobile.base.model.BaseModel

class MediaControlsBean : BaseModel() {

    /**
     * title : 喜马拉雅
     * type : authThird
     * extra :
     * intent : com.qualerix.networkradio
     * skill :
     * iconUrl : file:///mobile_android_1000/auth_ximalaya.png
     */
    var type: String? = null
    var intent: String? = null
    var title: String? = null
    /**
     * Primitive, so a state that is never set reads as false.
     */
    var state: Boolean = false

    override fun toString(): String {
        return "MediaControlsBean{" +
            ", type='" + type + '\'' +
            ", intent='" + intent + '\'' +
            ", title='" + title + '\'' +
            ", state=" + state +
            '}'
    }
}
