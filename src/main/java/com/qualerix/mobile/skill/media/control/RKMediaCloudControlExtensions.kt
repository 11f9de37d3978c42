/*
 * Sends media control intents to the cloud through MediaApi.mediaControl, each one an intent name
 * plus a map of business parameters built from the caller's arguments. The playback commands
 * (play, next, previous, pause, resume, seek_to, stop) hand the caller's callback straight to
 * MediaApi. The like, cancel_like, loop, cancel_loop and dislike commands go through
 * requestLikeOrLoop instead. On success it posts an EventMediaV3 on the default EventBus, then
 * forwards the result to the callback. The play-info query has no callback: it maps its response
 * to an event through RKMediaUtil and posts that.
 */
package com.qualerix.mobile.skill.media.control

import android.support.annotation.IntRange

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.extension.rkToObject
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.channel.model.MediaItem
import com.qualerix.mobile.core.channel.model.event.EventMediaV3
import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate
import com.qualerix.mobile.skill.media.MediaApi
import com.qualerix.mobile.skill.media.RKMediaUtil
import com.qualerix.mobile.skill.media.model.MediaResponse
import com.qualerix.mobile.skill.media.model.MediaV2Extend

import kotlin.jvm.JvmOverloads

import org.greenrobot.eventbus.EventBus

/**
 * 查询设备的播放信息，结果以 EventMediaV3 事件发布
 */
fun sendCloudPlayInfoRequest(deviceId: String, deviceTypeId: String, skillId: String) {

    MediaApi.mediaControl(
        deviceId,
        deviceTypeId,
        skillId,
        "playing_info",
        null,
        object : RKCallback<MediaResponse> {
            // Only delegates to the interface's default handling, so a failed query posts no event
            // and subscribers hear nothing.
            override fun onFailed(code: String, message: String) {
                super.onFailed(code, message)
            }

            override fun onSucceed(data: MediaResponse?) {
                // The mapping can yield null, for example when the response is unusable. In that
                // case the failure is logged and nothing is posted.
                val event = RKMediaUtil.mappingPlayInfoData2Event(deviceId, deviceTypeId, data,skillId)
                if (event == null) {
                    Logger.error("sendCloudPlayInfoRequest mapping failed ")
                    return
                }
                EventBus.getDefault().post(event)
            }
        }
    )
}

fun RKMediaCompatControl.cloudPlay(deviceId: String,
                                   deviceTypeId: String,
                                   skillId: String,
                                   dataType: String?,
                                   id: String?,
                                   groupId: String?,
                                   extend: String?,
                                   index: Int,
                                   items: List<MediaItem>?,
                                   callback: RKCallback<MediaResponse>?) {
    Logger.debug("PlayMedia V3 groupId = $groupId, id = $id, index = $index")
    // index is always sent. Every other key is added only when its value is neither null nor
    // empty. For example, id "" with groupId "g1" gives {index, groupId}. linkedMapOf keeps the
    // keys in insertion order.
    val map = linkedMapOf<String, Any>().apply {
        put("index", index)
        if (!id.isNullOrEmpty()) {
            put("id", id!!)
        }
        if (!groupId.isNullOrEmpty()) {
            put("groupId", groupId!!)
        }
        if (!items.isNullOrEmpty()) {
            put("items", items!!)
        }
        if (!dataType.isNullOrEmpty()) {
            put("dataType", dataType!!)
        }
        if (!extend.isNullOrEmpty()) {
            put("extend", extend!!)
        }
    }
    MediaApi.mediaControl(deviceId, deviceTypeId, skillId, "play", map, callback)

}

fun RKMediaCompatControl.cloudPlayNext(deviceId: String, deviceTypeId: String, skillId: String, id: String?, offset: Int, callback: RKCallback<MediaResponse>?) {
    val map = linkedMapOf<String, Any>().apply {
        put("offset", offset)
        // Unlike cloudPlay, this checks only for null, so an empty id is still sent. The same
        // holds for previous, pause, resume, seek_to and stop.
        if (id != null) {
            put("id", id)
        }
    }
    MediaApi.mediaControl(deviceId, deviceTypeId, skillId, "next", map, callback)
}

fun RKMediaCompatControl.cloudPlayPrevious(deviceId: String, deviceTypeId: String, skillId: String, id: String?, offset: Int, callback: RKCallback<MediaResponse>?) {
    val map = linkedMapOf<String, Any>().apply {
        put("offset", offset)
        if (id != null) {
            put("id", id)
        }
    }
    MediaApi.mediaControl(deviceId, deviceTypeId, skillId, "previous", map, callback)
}

@JvmOverloads
fun RKMediaCompatControl.cloudPause(deviceId: String, deviceTypeId: String, skillId: String, id: String?, @IntRange(from = 0) offset: Int,callBack: RKCallback<MediaResponse>? = null) {
    val map = linkedMapOf<String, Any>().apply {
        put("offset", offset)
        if (id != null) {
            put("id", id)
        }
    }
    MediaApi.mediaControl(deviceId, deviceTypeId, skillId, "pause", map, callBack)
}

@JvmOverloads
fun RKMediaCompatControl.cloudResume(deviceId: String, deviceTypeId: String, skillId: String, id: String?, @IntRange(from = 0) offset: Int, callBack: RKCallback<MediaResponse>? = null) {
    val map = linkedMapOf<String, Any>().apply {
        put("offset", offset)
        if (id != null) {
            put("id", id)
        }
    }
    MediaApi.mediaControl(deviceId, deviceTypeId, skillId, "resume", map, callBack)
}

fun RKMediaCompatControl.cloudSeekTo(deviceId: String, deviceTypeId: String, skillId: String, id: String?, @IntRange(from = 0) offset: Int, @IntRange(from = 0) duration: Int, callback: RKCallback<MediaResponse>?) {
    val map = linkedMapOf<String, Any>().apply {
        put("offset", offset)
        // Both offset and duration are always sent. @IntRange(from = 0) is only an annotation for
        // static checks and does not reject negative values at runtime.
        put("duration", duration)
        if (id != null) {
            put("id", id)
        }
    }
    MediaApi.mediaControl(deviceId, deviceTypeId, skillId, "seek_to", map, callback)
}

fun RKMediaCompatControl.cloudStop(deviceId: String, deviceTypeId: String, skillId: String, id: String?, @IntRange(from = 0) offset: Int, callback: RKCallback<MediaResponse>?) {
    val map = linkedMapOf<String, Any>().apply {
        put("offset", offset)
        if (id != null) {
            put("id", id)
        }
    }
    MediaApi.mediaControl(deviceId, deviceTypeId, skillId, "stop", map, callback)
}

fun RKMediaCompatControl.cloudLike(
    deviceId: String,
    deviceTypeId: String,
    skillId: String,
    id: String?,
    mediaItem: MediaItem,
    callback: RKCallback<MediaResponse>?
) {
    // The id argument is put after the media item's own fields, so a non-null id replaces
    // mediaItem.id in the map.
    val map = buildMediaItemParam(mediaItem).apply {
        if (id != null) {
            put("id", id)
        }
    }
    // The mediaItem is passed on so that the event posted on success carries it as a template.
    requestLikeOrLoop(deviceId, deviceTypeId, skillId, "like", mediaItem, map, callback)
}

fun RKMediaCompatControl.cloudCancelLike(
    deviceId: String,
    deviceTypeId: String,
    skillId: String,
    id: String?,
    mediaItem: MediaItem,
    callback: RKCallback<MediaResponse>?
) {
    val map = buildMediaItemParam(mediaItem).apply {
        if (id != null) {
            put("id", id)
        }
    }
    requestLikeOrLoop(deviceId, deviceTypeId, skillId, "cancel_like", mediaItem, map, callback)
}

fun RKMediaCompatControl.cloudLoop(deviceId: String, deviceTypeId: String, skillId: String, id: String?, callback: RKCallback<MediaResponse>?) {
    // No media item is given, so the event posted for loop and cancel_loop has no template.
    val map = hashMapOf<String, Any>().apply {
        if (id != null) {
            put("id", id)
        }
    }

    requestLikeOrLoop(deviceId, deviceTypeId, skillId, "loop", null, map, callback)
}

fun RKMediaCompatControl.cloudCancelLoop(
    deviceId: String,
    deviceTypeId: String,
    skillId: String,
    id: String?,
    callback: RKCallback<MediaResponse>?
) {
    val map = hashMapOf<String, Any>().apply {
        if (id != null) {
            put("id", id)
        }
    }

    requestLikeOrLoop(deviceId, deviceTypeId, skillId, "cancel_loop", null, map, callback)
}

fun RKMediaCompatControl.cloudDisLike(deviceId: String, deviceTypeId: String, skillId: String, id: String?, mediaItem: MediaItem, callback: RKCallback<MediaResponse>?) {
    // buildTrackParam returns null when there is no track id and no third-party id or source. The
    // id argument is then dropped and the request is sent with null business params. Otherwise id
    // is added next to trackId.
    val map = buildTrackParam(mediaItem)?.apply {
        if (id != null) {
            put("id", id)
        }
    }

    requestLikeOrLoop(deviceId, deviceTypeId, skillId, "dislike", mediaItem, map, callback)
}

private fun requestLikeOrLoop(
    deviceId: String,
    deviceTypeId: String,
    skillId: String,
    intent: String,
    mediaItem: MediaItem?,
    businessParamsMap: HashMap<String, Any>?,
    callback: RKCallback<MediaResponse>?
) {
    MediaApi.mediaControl(
        deviceId,
        deviceTypeId,
        skillId,
        intent,
        businessParamsMap,
        object : RKCallback<MediaResponse> {
            override fun onSucceed(data: MediaResponse?) {
                // The template is built only for like, cancel_like and dislike. The loop intents
                // pass a null mediaItem.
                var template: MediaEventTemplate? = null
                if (mediaItem != null) {
                    template = MediaEventTemplate.Builder().mediaItem(mediaItem).build()
                }

                // Each field falls back to "" when data or that field is null, so an event is
                // still posted for a null response. The version is fixed at "3.0.0".
                val event = EventMediaV3.Builder()
                    .from(data?.from ?: "")
                    .to(data?.to ?: "")
                    .apply {
                        template?.let {
                            this.template(it)
                        }
                    }
                    .appid(data?.appId ?: "")
                    .event(data?.event ?: "")
                    .version("3.0.0")
                    .build()

                Logger.debug("start post event = $event")
                // The event is posted before the caller's callback runs, so EventBus subscribers
                // see it before the callback does.
                EventBus.getDefault().post(event)
                callback?.onSucceed(data)
            }

            override fun onFailed(code: String, message: String) {
                // A failure only reaches the callback. No event is posted, and with a null
                // callback the failure is silently dropped.
                callback?.onFailed(code, message)
            }

        })
}


/**
 * 将单个MediaItem 封装为业务参数
 */
private fun buildMediaItemParam(
    mediaItem: MediaItem
): HashMap<String, Any> {
    val id: String? = mediaItem.id
    val extend: String? = mediaItem.extend

    // Keys are added only for non-null, non-empty values. An item whose id and extend are both
    // empty yields an empty map.
    return hashMapOf<String, Any>().apply {

        if (!id.isNullOrEmpty()) {
            put("id", id!!)
        }

        if (!extend.isNullOrEmpty()) {
            put("extend", extend!!)
        }
    }

}

/**
 * 将内容id、第三方的内容id和第三方来源厂商组成 businessParams，三者皆空时返回 null
 */
private fun buildTrackParam(mediaItem: MediaItem?): HashMap<String, Any>? {

    if (mediaItem == null) {
        return null
    }

    val id: String? = mediaItem.id
    val extend: String? = mediaItem.extend
    var thirdPartyId = ""
    var thirdPartySrc = ""

    // extend is parsed as JSON into MediaV2Extend. If the text is absent or rkToObject returns
    // null, both third-party fields stay "".
    if (!extend.isNullOrEmpty()) {
        Logger.debug("Start to parse the json: $extend ;class: ${MediaV2Extend::class.java}")
        extend!!.rkToObject(MediaV2Extend::class.java)?.let {
            thirdPartyId = it.thirdPartyId ?: ""
            thirdPartySrc = it.thirdPartySrc ?: ""
        }
    }

    // The request is skipped only when all three values are empty. For example, id null with an
    // extend holding thirdPartyId "x" still gives {thirdPartyId: "x"}.
    if (id.isNullOrEmpty() && thirdPartyId.isEmpty() && thirdPartySrc.isEmpty()) {
        Logger.debug("checkTrackParam  trackId or thirdPartyId  or thirdPartySrc is null do nothing")
        return null
    }

    return hashMapOf<String, Any>().apply {

        if (!id.isNullOrEmpty()) {
            // The content id is sent under the key trackId, not id. This lets cloudDisLike add the
            // caller's id beside it without a clash.
            put("trackId", id!!)
        }

        if (thirdPartyId.isNotEmpty()) {
            put("thirdPartyId", thirdPartyId)
        }

        if (thirdPartySrc.isNotEmpty()) {
            put("thirdPartySrc", thirdPartySrc)
        }
    }
}
