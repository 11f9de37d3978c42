package com.qualerix.mobile.skill.media.model

import android.support.annotation.Keep
import com.qualerix.mobile.base.model.BaseModel

/**
 * 媒体技能 Card 信息类
 */
@Keep
data class MediaSkill(
    /**
     * 媒体技能 id
     */
    val id: String? = null,

    /**
     * 媒体技能名称
     */
    val name: String? = null,

    /**
     * 媒体技能 默认图标
     */
    val iconUrl: String? = null,

    /**
     * 媒体 card 的选中状态
     */
    val defaultX: Boolean = false,

    /**
     * 媒体技能有效期，时间戳
     */
    val expireTime : Long = 0,

    /**
     * 是否展示设置图标
     */
    val canSetting : Boolean = true,

    /**
     * 点击空白图标的 toast
     */
    val toast : String? = null
) : BaseModel()
