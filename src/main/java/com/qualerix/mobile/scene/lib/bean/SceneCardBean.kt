/*
 * Holds one card item of a home component; every field is a nullable string, null until set.
 */
package com.qualerix.mobile.scene.lib.bean

import android.support.annotation.Keep

/**
 * 首页组件卡片项Bean
 */
@Keep
class SceneCardBean {

    var iconUrl: String? = null
    var name: String? = null
    var summary: String? = null
    var type: String? = null
    var colorCode: String? = null
    var linkUrl: String? = null

}
