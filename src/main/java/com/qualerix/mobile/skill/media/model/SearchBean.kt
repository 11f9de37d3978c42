/*
 * Groups a search hint, a preview query, a link URL, a hot word list and an app id; toString
 * prints every field and shows null for any left unset.
 */
package com.qualerix.mobile.skill.media.model

import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.skill.media.model.allin.HotWordsBean

class SearchBean : BaseModel() {
    var hint: String? = null
    var preview: SearchQueryBean? = null
    var linkUrl: String? = null
    var hotwords: List<HotWordsBean>? = null
    var appId: String? = null

    override fun toString(): String {
        return "SearchBean{" +
                "hint=" + hint +
                ", preview=" + preview +
                ", linkUrl=" + linkUrl +
                ", hotwords=" + hotwords +
                ", appId=" + appId + "}"
    }
}
