/*
 * Mirrors the payload of a media response as mutable, nullable fields that are filled after
 * construction. One class covers several page shapes: headers, groups, components, tabs, detail
 * list and info, controls, search results and native events. Any field a response does not supply
 * stays null. GroupsBean describes one titled group of items held in groups, and MediaRowGroup in
 * the same package pairs a name with items in a similar way.
 */
package com.qualerix.mobile.skill.media.model

import android.support.annotation.Keep

import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.core.channel.model.ButtonsBean
import com.qualerix.mobile.core.channel.model.MediaItem
import com.qualerix.mobile.core.channel.model.MediaPlayControlInfo
import com.qualerix.mobile.core.channel.model.template.MediaHomeCopyrightTemplate
import com.qualerix.mobile.skill.media.model.allin.MediaAllInSearch

@Keep
class MediaResponse : BaseModel() {
    var id: String? = null
    var deviceTypeId: String? = null
    var style: String? = null
    var event: String? = null
    var title: String? = null
    var lastDays: String? = null
    var nativeEvent: MediaNativeEvent? = null
    var auth: MediaAuthBean? = null
    var empty: CommonEmptyBean? = null
    var headers: MutableList<MediaComponentItem>? = null
    var groups: MutableList<GroupsBean>? = null
    var components: MutableList<MediaComponentItem>? = null
    var tabs: MutableList<MediaCollectionTabModel>? = null
    var titleButtons: MutableList<ButtonsBean>? = null
    var accessToken: String? = null
    var isLogin: Boolean? = null
    var headImgUrl: String? = null
    var nickName: String? = null
    var loginType: String? = null
    var appId: String? = null
    var offset: String? = null
    /**
     * Defaults to false rather than null, so an unset value reads as more pages still to come.
     */
    var pageEnd: Boolean = false
    var list: MediaDetailListBean? = null
    var controlInfo: MediaPlayControlInfo? = null
    var from: String? = null
    var to: String? = null
    var controls: MutableList<MediaControlsBean>? = null
    var more: MediaDetailMoreBean? = null
        private set
    var item: MediaItem? = null
    var info: MediaDetailInfoBean? = null
    var items: MutableList<MediaItem>? = null
    var search: MediaAllInSearch? = null
    var nativeEvents: MutableList<MediaNativeEvent>? = null
    var copyright: MediaHomeCopyrightTemplate? = null
        private set
    var auth_third: ControlsAuthThird? = null

    /**
     * Includes only components, auth, search, headers, groups, empty and nativeEvent, and leaves
     * every other field out of the text.
     */
    override fun toString(): String {
        return "MediaResponse{" +
                "components=" + components + ", auth=" + auth +
                " search=" + search +
                " headers=" + headers + " groups=" + groups +
                " empty=" + empty + " nativeEvent=" + nativeEvent +
                '}'
    }

    class GroupsBean : BaseModel() {
        var itemStyle: String? = null
        var title: String? = null
        var items: MutableList<MediaItem>? = null
    }
}
