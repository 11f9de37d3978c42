/*
 * Banner entry mapped by Gson; imageUrl and title also read the keys imgUrl and name, but are
 * always written as imageUrl and title.
 */
package com.qualerix.mobile.skill.discovery.model

import com.google.gson.annotations.SerializedName
import com.qualerix.mobile.base.model.BaseModel

class BannerBean : BaseModel() {

    @SerializedName(value = "imageUrl", alternate = ["imgUrl"])
    var imageUrl: String? = null
    var linkUrl: String? = null
    @SerializedName(value = "title", alternate = ["name"])
    var title: String? = null

    /**
     * Banner kind constants; SOURCE retention drops the annotation after compiling.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type {
        companion object {
            const val MEDIA = "media"
            const val SKILL = "skill"
            const val SCENE = "scene"
        }
    }
}
