/*
 * Top-level home data: a nullable list of banners and a nullable list of components.
 */
package com.qualerix.mobile.scene.lib.bean

import android.support.annotation.Keep

/**
 * 场景中心首页Bean对象
 */
@Keep
class SceneCenterDataBean {

    var banners: List<SceneBannerBean>? = null
    var components: List<SceneCardsBean>? = null

}
