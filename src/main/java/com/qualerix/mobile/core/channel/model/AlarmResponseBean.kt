/*
 * Gson-mapped alarm notification payload; the JSON key title is read into info, while topic
 * defaults to 0 when absent.
 */
package com.qualerix.mobile.core.channel.model

import com.google.gson.annotations.SerializedName
import com.qualerix.mobile.base.model.BaseModel

/**
 * alarm 相关类
 *
 */
class AlarmResponseBean : BaseModel() {

    /**
     *  闹钟信息（通知消息文案）
     */
    @SerializedName("title")
    var info: String? = null

    /**
     * 通知类型
     */
    var topic = 0

    /**
     * 通知类型名称（中文，用于显示）
     */
    var topicName: String? = null

    var isH5: String? = null

    /**
     * 技能
     */
    var domain: String? = null
}
