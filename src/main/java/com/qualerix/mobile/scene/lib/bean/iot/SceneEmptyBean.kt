/*
 * Describes an empty-state display for scenes: an image, a title, a summary, and an optional
 * button that holds its own title and link.
 */
package com.qualerix.mobile.scene.lib.bean.iot

import android.support.annotation.Keep

/**
 * desc:    场景 空数据
 */
@Keep
data class SceneEmptyBean(

    var imageUrl: String? = null,
    var title: String? = null,
    var summary: String? = null,
    var button: SceneEmptyButton? = null
) {
    @Keep
    data class SceneEmptyButton(
        val title: String? = null,
        val linkUrl: String? = null
    )
}
