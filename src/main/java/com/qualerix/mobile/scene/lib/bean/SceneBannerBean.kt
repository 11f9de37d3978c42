/*
 * Holds one home carousel entry: image URL, link URL and name, each nullable.
 */
package com.qualerix.mobile.scene.lib.bean

import android.support.annotation.Keep
import com.qualerix.mobile.lib.entity.BaseBean

/**
 * 首页轮播图Bean
 */
@Keep
class SceneBannerBean : BaseBean() {

    var imageUrl: String? = null
    var linkUrl: String? = null
    var name: String? = null

}
