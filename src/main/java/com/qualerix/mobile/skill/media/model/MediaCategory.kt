/*
 * Category entry inside list or category blocks: a title, a secondary tip, media items and an
 * optional more button with its own title and link.
 */
package com.qualerix.mobile.skill.media.model

import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.core.channel.model.MediaItem

/**
 * 列表块或分类块中的分类项.
 */
class MediaCategory : BaseModel() {

    var title: String? = null//标题
    var tip: String? = null//二级文本
    var items: MutableList<MediaItem>? = null//items
    var button: CategoryBtn? = null//type=more带此项

    /**
     * more按钮.
     */
    class CategoryBtn : BaseModel() {
        var title: String? = null
        var linkUrl: String? = null
    }
}
