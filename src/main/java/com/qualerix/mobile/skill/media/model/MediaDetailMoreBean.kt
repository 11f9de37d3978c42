/*
 * More block for a detail list: a tip line and a mutable list of controls such as loop, timer and
 * favorite.
 */
package com.qualerix.mobile.skill.media.model

import com.qualerix.mobile.base.model.BaseModel

class MediaDetailMoreBean : BaseModel() {
    /**
     * tip : 共 8 集
     * controls : [{"type":"loop","title":"列表循环"},{"type":"timer","title":"定时"},{"type":"favorite","title":"收藏"}]
     */
    var tip: String? = null
    var controls: MutableList<MediaControlsBean>? = null
}
