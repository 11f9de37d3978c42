package com.qualerix.mobile.skill.media.model

import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.core.channel.model.template.MediaHomeCopyrightTemplate

class MediaDetailInfoBean : BaseModel() {
    /**
     * backgroundUrl : file:///mobile_android_1000/detail_background.png
     * imageType : round
     * title : 生命密码：进化论（上）
     * subtitle : 8集全
     * controls : [{"type":"timer","title":"定时"},{"type":"loop","title":"单曲循环"},{"type":"favorite","title":"收藏"},{"type":"play","title":"立即播放"}]
     */

    val backgroundUrl: String? = null
    val imageUrl: String? = null
    val imageType: String? = null
    val title: String? = null
    val subtitle: String? = null
    /**
     * In the sample, controls carry types such as timer, loop, favorite and play.
     */
    val controls: List<MediaControlsBean>? = null
    val copyright: MediaHomeCopyrightTemplate? = null
}
