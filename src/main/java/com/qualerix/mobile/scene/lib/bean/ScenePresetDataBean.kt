/*
 * Adds preset template details to a personal scene: an id, titles, an image with a link, and a
 * summary.
 */
package com.qualerix.mobile.scene.lib.bean

import android.support.annotation.Keep

/**
 * 预制场景的扩展参数bean
 */
@Keep
class ScenePresetDataBean : ScenePersonalBean() {

    var id: Int = 0// 预制场景id
    var executionTitle : String? = null// 预制场景的 执行结果标题
    var imageUrl : String? = null// image url
    var instruction : String? = null// image点击后跳转的链接 http/https之类的链接
    var triggerSimple : String? = null// 预制模板的简介
    var triggerTitle : String? = null// 预制场景的 触发条件标题

    /**
     * 转换
     */
    fun convert() : ScenePersonalBean{
        // Copies rid, ext, executions, triggers and timeTriggers by reference. The result keeps
        // null executionIcons and enable false.
        val bean = ScenePersonalBean()
        bean.rid = rid
        bean.ext = ext
        bean.executions = executions
        bean.triggers = triggers
        bean.timeTriggers = timeTriggers
        return bean
    }
}
