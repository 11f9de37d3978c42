/*
 * Validates media events and media items, and converts between play state and EventMediaV3 events.
 * checkMediaEvent requires a non-empty appid and event and accepts only the names listed in
 * isStateEvent and isDisPlayEvent. autoCompleteControl works in the opposite direction from the
 * mapping functions: it writes an incoming event name into the template's MediaPlayControlInfo and
 * creates the template or control info on the event when either is missing. The two
 * mappingPlayInfoData2Event overloads read controlInfo.state from a template or a MediaResponse
 * and build a version 3.0.0 event, choosing ON_PLAYING, ON_STOPPED or ON_PAUSED for the matching
 * state.
 */
package com.qualerix.mobile.skill.media

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.channel.model.MediaItem
import com.qualerix.mobile.core.channel.model.MediaPlayControlInfo
import com.qualerix.mobile.core.channel.model.event.EventMediaV3
import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate
import com.qualerix.mobile.skill.media.model.MediaResponse

object RKMediaUtil {

    fun checkMediaEvent(mediaEventV3: EventMediaV3?): Boolean {
        if (mediaEventV3 == null) {
            Logger.error("RKMediaUtil checkMediaEvent is null")
            return false
        }

        val appid = mediaEventV3.appid
        if (appid.isNullOrEmpty()) {
            Logger.error("RKMediaUtil checkMediaEvent appId is null")
            return false
        }

        val event = mediaEventV3.event
        if (event.isNullOrEmpty()) {
            Logger.error(" RKMediaUtil checkMediaEvent event is null")
            return false
        }

        // An event with a valid appid is still rejected if its name is in neither list; any
        // unlisted name returns false.
        return isStateEvent(event) || isDisPlayEvent(event)
    }

    fun isStateEvent(event: String?): Boolean {
        if (event.isNullOrEmpty()) {
            return false
        }

        // Matching is exact and case-sensitive, so on_paused is not a state event.
        when (event) {
            "ON_RESUMED", "ON_PAUSED", "ON_STOPPED", "ON_PLAYING" -> {
                return true
            }
        }
        return false
    }

    fun isDisPlayEvent(event: String?): Boolean {
        if (event.isNullOrEmpty()) {
            return false
        }

        when (event) {
            "ON_DISLIKED", "ON_LIKED", "ON_LOOP", "ON_SPEED_MODIFIED", "ON_LIKE_CANCELED", "ON_LOOP_CANCELED" -> {
                return true
            }
        }
        return false
    }

    fun autoCompleteControl(mediaEventV3: EventMediaV3) {
        // Only a failed check combined with a state event name stops here; a failed check with a
        // display event or any other name, including null, still goes on to create the template
        // and control info.
        if (!checkMediaEvent(mediaEventV3)) {
            if (isStateEvent(mediaEventV3.event)) {
                return
            }
        }
        // Missing pieces are created and attached to the event itself, so the event is changed
        // even when its name matches no branch below.
        var templateBean = mediaEventV3.templateBean
        if (templateBean == null) {
            Logger.warn("RKMediaUtil templateBean is null auto new")
            templateBean = MediaEventTemplate()
            mediaEventV3.templateBean = templateBean
        }

        var controlInfo = templateBean.controlInfo
        if (controlInfo == null) {
            Logger.warn("RKMediaUtil controlInfo is null auto new")
            controlInfo = MediaPlayControlInfo()
            templateBean.controlInfo = controlInfo
        }
        // State events set state and display events set like and loop; ON_DISLIKED and
        // ON_LIKE_CANCELED both clear like and set loop to true, and ON_LOOP_CANCELED is the only
        // case that sets loop to false.
        when (mediaEventV3.event) {
            "ON_RESUMED" -> controlInfo.state = "PLAYING"
            "ON_PAUSED" -> controlInfo.state = "PAUSED"
            "ON_DISLIKED" -> {
                controlInfo.like = false
                controlInfo.loop = true
            }
            "ON_LIKED" -> controlInfo.like = true
            "ON_STOPPED" -> controlInfo.state = "STOPPED"
            "ON_LOOP" -> controlInfo.loop = true
            "ON_PLAYING" -> controlInfo.state = "PLAYING"
            "ON_LIKE_CANCELED" -> {
                controlInfo.like = false
                controlInfo.loop = true
            }
            "ON_LOOP_CANCELED" -> controlInfo.loop = false
        }
    }

    fun checkMediaItemParam(mediaItem: MediaItem?): Boolean {
        if (mediaItem == null) {
            Logger.error("RKMediaUtil checkMediaItemParam mediaItem is null ")
            return false
        }
        // All three of id, title and duration must be non-empty; an item with an id and a title
        // but an empty duration fails.
        if (mediaItem.id.isNullOrEmpty() || mediaItem.title.isNullOrEmpty() || mediaItem.duration.isNullOrEmpty()) {
            Logger.error("RKMediaUtil checkMediaItemParam duration or title or id is empty")
            return false
        }
        return true
    }

    /**
     * 把 MediaEventTemplate 的播放状态映射为 EventMediaV3 事件
     */

    fun mappingPlayInfoData2Event(
        mediaEventTemplate: MediaEventTemplate?,
        appid: String
    ): EventMediaV3? {
        if (mediaEventTemplate == null) {
            return null
        }

        val controlInfo = mediaEventTemplate.controlInfo

        // No event is built without a non-empty state, so a template whose control info carries
        // only like or loop yields null.
        if (controlInfo == null || controlInfo.state.isNullOrEmpty()) {
            return null
        }

        if (appid.isEmpty()) {
            return null
        }

        // The given template is reused as it is; from falls back to an empty string when the
        // template has none, and to is copied directly.
        val builder = EventMediaV3.Builder().appid(appid)
            .template(mediaEventTemplate).version("3.0.0")
            .from(mediaEventTemplate.from ?: "").to(mediaEventTemplate.to)
        // A state other than the three listed, for example BUFFERING, leaves the builder without
        // an event name, but the built event is still returned.
        when (controlInfo.state) {
            "PLAYING" -> builder.event("ON_PLAYING")
            "STOPPED" -> builder.event("ON_STOPPED")
            "PAUSED" -> builder.event("ON_PAUSED")
        }
        return builder.build()
    }

    /**
     * 把 MediaResponse 的播放状态映射为 EventMediaV3 事件
     */
    fun mappingPlayInfoData2Event(
        deviceId: String,
        deviceTypeId: String,
        controlResponse: MediaResponse?,
        appId: String?
    ): EventMediaV3? {
        if (controlResponse == null) {
            return null
        }

        val controlInfo = controlResponse.controlInfo

        if (controlInfo == null || controlInfo.state.isNullOrEmpty()) {
            return null
        }

        // Unlike the template overload, appId is nullable here, and both a null and an empty value
        // return null.
        if (appId.isNullOrEmpty()) {
            return null
        }

        val template = MediaEventTemplate.builder()
            .style(controlResponse.style)
            .titleButtons(controlResponse.titleButtons)
            .mediaItem(controlResponse.item)
            .mediaPlayControl(controlResponse.controlInfo)
            .copyright(controlResponse.copyright)
            .appId(appId).build()

        // Here from is the requesting deviceId and deviceTypeId is set explicitly, whereas the
        // template overload takes from out of the template.
        val builder = EventMediaV3.Builder().appid(appId)
            .template(template).version("3.0.0")
            .from(deviceId).deviceTypeId(deviceTypeId).to(controlResponse.to)
        when (controlInfo.state) {
            "PLAYING" -> builder.event("ON_PLAYING")
            "STOPPED" -> builder.event("ON_STOPPED")
            "PAUSED" -> builder.event("ON_PAUSED")
        }
        return builder.build()
    }
}
