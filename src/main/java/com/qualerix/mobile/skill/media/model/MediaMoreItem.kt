package com.qualerix.mobile.skill.media.model

import android.support.annotation.Keep
import com.qualerix.mobile.base.model.BaseModel

/**
 * 更多视频tab的适配实体类
 */
@Keep
data class MediaMoreItem(val title: String? = null, val iconUrl: String? = null, val linkUrl: String? = null, val tips: String? = null) :
    BaseModel()
