/*
 * Groups card items into one home component with style, title and type, all nullable.
 */
package com.qualerix.mobile.scene.lib.bean

import android.support.annotation.Keep

/**
 * 首页组件卡片Bean
 */
@Keep
class SceneCardsBean {

    var items: List<SceneCardBean>? = null
    var style: String? = null
    var title: String? = null
    var type: String? = null

}
