/*
 * One component from a list response. It has type and style strings, a seq sort key, and payload
 * fields whose names match the ComponentType constants. compareTo lets a collection of components
 * be sorted by seq.
 */
package com.qualerix.mobile.skill.media.model

import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.core.channel.model.MediaItem
import com.qualerix.mobile.core.channel.model.template.MediaHomeCopyrightTemplate
import com.qualerix.mobile.skill.discovery.model.BannerBean

/**
 * 组内的item， list接口返回的中的一个item.
 */
class MediaComponentItem : BaseModel(),Comparable<MediaComponentItem> {

    var type: String? = null
    var style: String? = null
    var seq: Int = 0//排序参数 由小到大进行排序
    @Deprecated("即将删除")
    var template: String? = null
    var banner: MutableList<BannerBean>? = null
    var row: MutableList<MediaItem>? = null
    var category: MediaCategory? = null
    var list: MediaCategory? = null
    var bar: BannerBean? = null
    var search: MediaSearch? = null
    var copyright: MediaHomeCopyrightTemplate? = null
    var rowGroup: List<MediaRowGroup>? = null

    /**
     * Values for type. Each constant equals the name of one payload field below.
     */
    interface ComponentType {
        companion object {
            const val LIST = "list"          //列表块
            const val BANNER = "banner"      //轮播图
            const val ROW = "row"            //单行滚动块
            const val CATEGORY = "category"  //分类块
            const val BAR = "bar"            //友情播报
            const val SEARCH = "search"      //搜索块
            const val COPYRIGHT = "copyright"//版权块
            const val ROW_GROUP = "rowGroup"  //多个单行滚动块
        }
    }

    /**
     * Values for style. Nothing here restricts style to these.
     */
    interface ComponentStyle {
        companion object {
            const val DEFAULT = "default"
            const val APPLE = "apple"
            const val SCROLL_APPLE = "scroll_apple"
            const val SCROLL_BANANA = "scroll_banana"
        }
    }

    /**
     * Sorts by seq ascending by subtracting: seq 3 against seq 5 gives -2, so the first sorts
     * ahead. Equal seq gives 0 and leaves their order to the sort.
     */
    override fun compareTo(other: MediaComponentItem): Int {
        return seq - other.seq
    }

    /**
     * Prints every field except template. Null payload fields print as null.
     */
    override fun toString(): String {
        return "MediaComponentItem{" +
            "type=" + type +
            ", style='" + style +
            ", seq=" + seq +
            ", banner=" + banner +
            ", row=" + row +
            ", category=" + category +
            ", list=" + list +
            ", bar=" + bar +
            ", search=" + search +
            ", copyright=" + copyright +
            ", rowGroup=" + rowGroup +
            '}'
    }

}
