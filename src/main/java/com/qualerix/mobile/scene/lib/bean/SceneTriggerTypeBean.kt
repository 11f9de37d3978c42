package com.qualerix.mobile.scene.lib.bean

import android.support.annotation.Keep

/**
 * desc:    触发条件的类型
 */
@Keep
class SceneTriggerTypeBean {

    var name : String? = ""// 名称
    var type : String? = null// 触发条件类型
    var iconUrl : String? = ""// icon
    var summary : String? = null// 简介
    var sampleTitle : String? = null// 例子的标题
    var samples : List<String>? = null// 例子
    var triggerHint : String? = null// 头部的文字
    /**
     * Defaults to true, so an entry is shown unless this is set to false.
     */
    var isShow : Boolean = true// 是否显示

}
