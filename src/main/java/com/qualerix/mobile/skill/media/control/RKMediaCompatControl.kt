/*
 * Routes media playback commands for a device either to a native path or to a cloud path, chosen
 * per skill. Each public command first looks up the device in RKDeviceCenter and reads its
 * compat.cloudSkill flag for the given skill. Only an explicit false takes the native route, which
 * needs a MediaNativeEvent. Cloud commands read the current offset or current item that
 * MediaEventHelper holds. getPlayInfo writes native events into that helper and posts a mapped
 * play-info event on the default EventBus. playMediaV3 first trims the track list to a window
 * around the chosen index.
 */
package com.qualerix.mobile.skill.media.control

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.channel.model.MediaItem
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.skill.media.RKMediaCenter
import com.qualerix.mobile.skill.media.RKMediaUtil
import com.qualerix.mobile.skill.media.getPlayInfo
import com.qualerix.mobile.skill.media.helper.MediaEventHelper
import com.qualerix.mobile.skill.media.model.MediaNativeEvent
import com.qualerix.mobile.skill.media.model.MediaResponse

import org.greenrobot.eventbus.EventBus

/**
 * Stateless singleton: all state it reads lives in RKDeviceCenter, RKAccountCenter and
 * MediaEventHelper, so calls may come in any order.
 */
object RKMediaCompatControl {

    private const val MAX_HISTORY_SEARCH = 10
    /**
     * Radius of the window that subTrackList cuts around the selected track. A window holds at
     * most 20 + 1 + 20 = 41 items.
     */
    private const val TRACKLIST_SUB_SIZE = 20

    /**
     * Asks RKMediaCenter for the device's play info and reacts in its callback. On success it
     * posts an event or falls back to the native query, and on failure it only logs.
     */
    fun getPlayInfo(deviceId: String, deviceTypeId: String) {
        RKMediaCenter.getInstance().getPlayInfo(deviceId, deviceTypeId, object : RKCallback<MediaResponse> {
            override fun onSucceed(data: MediaResponse?) {
                Logger.debug("getPlayInfo onSucceed: $data")
                // The response's native events are stored in MediaEventHelper before any mapping,
                // whether or not an event is then posted.
                MediaEventHelper.setNativeEvents(data!!.nativeEvents)
                // Mapping may return null; the response's appId is passed along so the event can
                // carry it.
                val event = RKMediaUtil.mappingPlayInfoData2Event(deviceId, deviceTypeId, data, data.appId)
                if (event != null) {
                    EventBus.getDefault().post(event)
                } else {
                    // Fallback when no event could be mapped: the native query runs only if the
                    // response carried native events, so with neither, nothing is posted at all.
                    data.nativeEvents?.let { this@RKMediaCompatControl.nativeGetPlayInfo(deviceId, deviceTypeId, it) }
                }
            }

            // Failures are not forwarded anywhere, so subscribers simply receive no play-info
            // event.
            override fun onFailed(code: String, message: String) {
                Logger.debug("getPlayInfo onFailed: $code, $message")
            }

        })
    }

    /**
     * 暂停
     * deviceId 设备ID
     * deviceTypeId
     * id 云端返回id，空则为自己生成
     */
    fun pause(deviceId: String, deviceTypeId: String, skillId: String, id: String?, nativeEvent: MediaNativeEvent?, callback: RKCallback<MediaResponse>?) {
        // An unknown device ends the call after logging, and the callback is never invoked.
        val device = RKDeviceCenter.getInstance().getDevice(deviceId = deviceId, deviceTypeId = deviceTypeId)
        if (device == null) {
            Logger.error("pause device[$deviceId, $deviceTypeId] is null")
            return
        }

        // The flag is nullable in two ways: the map itself may be null, or it may have no entry
        // for skillId.
        val cloud = device.compat.cloudSkill?.get(skillId)
        // Only a stored false selects the native route. A null map, a missing key or true all fall
        // through to the cloud call.
        if (cloud != null && !cloud) {
            // The native route cannot proceed without a native event. The call returns silently
            // here, again without invoking the callback.
            if (nativeEvent == null) {
                Logger.error("pause nativeEvent is null")
                return
            }

            nativePause(device, nativeEvent)
            // The native route reports success right away, without waiting for the device. from is
            // the logged-in user's id, and to is RKDeviceCenter's current device id rather than
            // the deviceId argument.
            callback?.onSucceed(MediaResponse().apply {
                this.from = RKAccountCenter.getInstance().userId
                this.to = RKDeviceCenter.getInstance().currentDeviceId
            })
        } else {
            // The cloud pause carries the playback position last recorded in MediaEventHelper, so
            // resuming elsewhere can start from it.
            cloudPause(deviceId, deviceTypeId, skillId, id, MediaEventHelper.currentOffset, callback)
        }
    }

    /**
     * 恢复
     * deviceId 设备ID
     * deviceTypeId 设备type
     * id 云端返回id，空则为自己生成
     */
    fun resume(deviceId: String, deviceTypeId: String, skillId: String, id: String?, nativeEvent: MediaNativeEvent?, callback: RKCallback<MediaResponse>?) {
        // Same routing as pause: a missing device or a missing native event returns without
        // invoking the callback.
        val device = RKDeviceCenter.getInstance().getDevice(deviceId = deviceId, deviceTypeId = deviceTypeId)
        if (device == null) {
            Logger.error("pause device[$deviceId, $deviceTypeId] is null")
            return
        }

        val cloud = device.compat.cloudSkill?.get(skillId)
        if (cloud != null && !cloud) {
            if (nativeEvent == null) {
                Logger.error("pause nativeEvent is null")
                return
            }

            // Native resume also reports success immediately, with the same from and to fields.
            nativeResume(device, nativeEvent)
            callback?.onSucceed(MediaResponse().apply {
                this.from = RKAccountCenter.getInstance().userId
                this.to = RKDeviceCenter.getInstance().currentDeviceId
            })
        } else {
            // The cloud resume also sends the last recorded offset from MediaEventHelper.
            cloudResume(deviceId, deviceTypeId, skillId, id, MediaEventHelper.currentOffset, callback)
        }
    }

    /**
     * 播放进度控制，只支持云端
     * deviceId 设备ID
     * deviceTypeId 设备type
     * id 云端返回id，空则为自己生成
     * offset 播放进度
     * duration 时长
     */
    fun seekTo(deviceId: String, deviceTypeId: String, skillId: String, id: String?, offset: Int, duration: Int, callback: RKCallback<MediaResponse>?) {
        // Seeking needs no native event because it has no native route.
        val device = RKDeviceCenter.getInstance().getDevice(deviceId = deviceId, deviceTypeId = deviceTypeId)
        if (device == null) {
            Logger.error("pause device[$deviceId, $deviceTypeId] is null")
            return
        }

        val cloud = device.compat.cloudSkill?.get(skillId)
        // Runs only when the skill is not marked native. For a native-only skill, the call does
        // nothing and the callback is never invoked.
        if (cloud == null || cloud) {
            cloudSeekTo(deviceId, deviceTypeId, skillId, id, offset, duration, callback)
        }
    }

    /**
     * 下一首
     * deviceId 设备ID
     * deviceTypeId 设备type
     * id 云端返回id，空则为自己生成
     */
    fun next(deviceId: String, deviceTypeId: String, skillId: String, id: String?, nativeEvent: MediaNativeEvent?, callback: RKCallback<MediaResponse>?) {
        val device = RKDeviceCenter.getInstance().getDevice(deviceId = deviceId, deviceTypeId = deviceTypeId)
        if (device == null) {
            Logger.error("pause device[$deviceId, $deviceTypeId] is null")
            // Unlike pause and resume, a missing device here is reported through the callback with
            // code "ERROR_DEVICE".
            callback?.onFailed("ERROR_DEVICE", "current device is null")
            return
        }

        val cloud = device.compat.cloudSkill?.get(skillId)
        if (cloud != null && !cloud) {
            if (nativeEvent == null) {
                Logger.error("pause nativeEvent is null")
                return
            }

            // The native route does not call the callback, neither on success nor on failure.
            nativePlayNext(device, nativeEvent)
        } else {
            // The cloud call sends the current offset so the server knows where the previous track
            // stopped.
            cloudPlayNext(deviceId, deviceTypeId, skillId, id, MediaEventHelper.currentOffset, callback)
        }
    }

    /**
     * 上一首
     * deviceId 设备ID
     * deviceTypeId 设备type
     * id 云端返回id，空则为自己生成
     */
    fun previous(deviceId: String, deviceTypeId: String, skillId: String, id: String?, nativeEvent: MediaNativeEvent?, callback: RKCallback<MediaResponse>?) {
        val device = RKDeviceCenter.getInstance().getDevice(deviceId = deviceId, deviceTypeId = deviceTypeId)
        if (device == null) {
            Logger.error("pause device[$deviceId, $deviceTypeId] is null")
            // Reports a missing device through the callback, as next does.
            callback?.onFailed("ERROR_DEVICE", "current device is null")
            return
        }

        val cloud = device.compat.cloudSkill?.get(skillId)
        if (cloud != null && !cloud) {
            if (nativeEvent == null) {
                Logger.error("pause nativeEvent is null")
                return
            }

            nativePlayPrevious(device, nativeEvent)
        } else {
            // Mirrors next, with the same offset taken from MediaEventHelper.
            cloudPlayPrevious(deviceId, deviceTypeId, skillId, id, MediaEventHelper.currentOffset, callback)
        }
    }

    /**
     * 单曲循环
     * deviceId 设备ID
     * deviceTypeId 设备type
     * id 云端返回id，空则为自己生成
     */
    fun loop(deviceId: String, deviceTypeId: String, skillId: String, id: String?, nativeEvent: MediaNativeEvent?, callback: RKCallback<MediaResponse>?) {
        val device = RKDeviceCenter.getInstance().getDevice(deviceId = deviceId, deviceTypeId = deviceTypeId)
        if (device == null) {
            Logger.error("pause device[$deviceId, $deviceTypeId] is null")
            return
        }

        val cloud = device.compat.cloudSkill?.get(skillId)
        if (cloud != null && !cloud) {
            if (nativeEvent == null) {
                Logger.error("pause nativeEvent is null")
                return
            }

            // Native loop does not invoke the callback.
            nativeLoop(device, nativeEvent)
        } else {
            // Loop mode needs no playback position, so no offset is passed to the cloud call.
            cloudLoop(deviceId, deviceTypeId, skillId, id, callback)
        }
    }

    /**
     * 取消单曲循环
     * deviceId 设备ID
     * deviceTypeId 设备type
     * id 云端返回id，空则为自己生成
     */
    fun cancelLoop(deviceId: String, deviceTypeId: String, skillId: String, id: String?, nativeEvent: MediaNativeEvent?, callback: RKCallback<MediaResponse>?) {
        val device = RKDeviceCenter.getInstance().getDevice(deviceId = deviceId, deviceTypeId = deviceTypeId)
        if (device == null) {
            Logger.error("pause device[$deviceId, $deviceTypeId] is null")
            return
        }

        val cloud = device.compat.cloudSkill?.get(skillId)
        if (cloud != null && !cloud) {
            if (nativeEvent == null) {
                Logger.error("pause nativeEvent is null")
                return
            }

            nativeCancelLoop(device, nativeEvent)
        } else {
            // Like loop, the cloud cancel call takes no offset.
            cloudCancelLoop(deviceId, deviceTypeId, skillId, id, callback)
        }
    }

    /**
     * 收藏音乐
     * deviceId 设备ID
     * deviceTypeId 设备type
     * id 云端返回id，空则为自己生成
     */
    fun like(deviceId: String, deviceTypeId: String, skillId: String, id: String?, nativeEvent: MediaNativeEvent?, callback: RKCallback<MediaResponse>?) {
        val device = RKDeviceCenter.getInstance().getDevice(deviceId = deviceId, deviceTypeId = deviceTypeId)
        if (device == null) {
            Logger.error("pause device[$deviceId, $deviceTypeId] is null")
            return
        }

        val cloud = device.compat.cloudSkill?.get(skillId)
        if (cloud != null && !cloud) {
            if (nativeEvent == null) {
                Logger.error("pause nativeEvent is null")
                return
            }

            nativeLike(device, nativeEvent)
        } else {
            // The cloud like targets the track MediaEventHelper currently holds, not any argument.
            val item: MediaItem? = MediaEventHelper.currentItem
            // With no current track, the call returns after logging and the callback is not
            // invoked.
            if (item == null) {
                Logger.error("like mediaItem is null")
                return
            }
            cloudLike(deviceId, deviceTypeId, skillId, id, item, callback)
        }
    }


    /**
     * 取消收藏音乐
     * deviceId 设备ID
     * deviceTypeId 设备type
     * id 云端返回id，空则为自己生成
     */
    fun cancelLike(deviceId: String, deviceTypeId: String, skillId: String, id: String?, nativeEvent: MediaNativeEvent?, callback: RKCallback<MediaResponse>?) {
        val device = RKDeviceCenter.getInstance().getDevice(deviceId = deviceId, deviceTypeId = deviceTypeId)
        if (device == null) {
            Logger.error("pause device[$deviceId, $deviceTypeId] is null")
            return
        }

        val cloud = device.compat.cloudSkill?.get(skillId)
        if (cloud != null && !cloud) {
            if (nativeEvent == null) {
                Logger.error("pause nativeEvent is null")
                return
            }

            nativeCancelLike(device, nativeEvent)
        } else {
            // Same rule as like: a cloud cancel needs a current track, or it returns silently.
            val item: MediaItem? = MediaEventHelper.currentItem
            if (item == null) {
                Logger.error("cancelLike mediaItem is null")
                return
            }
            cloudCancelLike(deviceId, deviceTypeId, skillId, id, item, callback)
        }
    }

    /**
     * 不喜欢
     * deviceId 设备ID
     * deviceTypeId 设备type
     * id 云端返回id，空则为自己生成
     */
    fun dislikeTrack(deviceId: String, deviceTypeId: String, skillId: String, id: String?, nativeEvent: MediaNativeEvent?, callback: RKCallback<MediaResponse>?) {
        val device = RKDeviceCenter.getInstance().getDevice(deviceId = deviceId, deviceTypeId = deviceTypeId)
        if (device == null) {
            Logger.error("pause device[$deviceId, $deviceTypeId] is null")
            return
        }

        val cloud = device.compat.cloudSkill?.get(skillId)
        if (cloud != null && !cloud) {
            if (nativeEvent == null) {
                Logger.error("pause nativeEvent is null")
                return
            }

            nativeDislikeSong(device, nativeEvent)
        } else {
            // A dislike also targets the current track from MediaEventHelper.
            val item: MediaItem? = MediaEventHelper.currentItem
            if (item == null) {
                Logger.error("cancelLike mediaItem is null")
                return
            }
            cloudDisLike(deviceId, deviceTypeId, skillId, id, item, callback)
        }
    }

    /**
     * mediaV3
     */
    fun playMediaV3(
        deviceId: String,
        deviceTypeId: String,
        skillId: String,
        nativeEvent: MediaNativeEvent?,
        groupId: String?,
        id: String,
        extend: String?,
        dataType: String?,
        index: Int,
        items: List<MediaItem>,
        callback: RKCallback<MediaResponse>?
    ) {
        // Trimming happens before the device lookup, so an empty list or an out-of-range index
        // fails through the callback with PARAM_INVALID even for an unknown device.
        val subMediaItems = subTrackList(items, index)
        if (subMediaItems.isNullOrEmpty()) {
            Logger.error("RKMediaCompatControl playMediaV3 subMediaItems error ")
            callback?.onFailed(MobileCoreError.PARAM_INVALID.CODE, String.format(MobileCoreError.PARAM_INVALID.MSG, "mediaItems"))
            return
        }
        // Safe to index here, because subTrackList has already rejected any index outside
        // 0..size-1.
        val item = items[index]
        // A missing device at this point logs and returns without invoking the callback.
        val device = RKDeviceCenter.getInstance().getDevice(deviceId = deviceId, deviceTypeId = deviceTypeId)
        if (device == null) {
            Logger.error("playMediaV3 device[$deviceId, $deviceTypeId] is null")
            return
        }
        val cloud = device.compat.cloudSkill?.get(skillId)
        if (cloud != null && !cloud) {
            // The position is recomputed inside the window. For 100 items and index 50, the window
            // covers 30..70, so the item sits at position 20. indexOf returns the first equal
            // element, so a duplicate earlier in the window shifts that position.
            nativePlay(device, nativeEvent, subMediaItems.indexOf(item), subMediaItems)
        } else {
            // The cloud route receives the same trimmed list and recomputed position, together
            // with its grouping and extension fields.
            cloudPlay(deviceId, deviceTypeId, skillId, dataType, id, groupId, extend, subMediaItems.indexOf(item), subMediaItems, callback)
        }
    }

    /**
     * 分割tracklist
     */
    private fun <T> subTrackList(tackList: List<T>, index: Int): List<T>? {
        // An empty list yields null, which playMediaV3 treats as invalid input.
        if (tackList.isEmpty()) return null
        // Accepts only 0..size-1, so a negative index or one equal to the size is rejected.
        if (index < 0 || index > tackList.size - 1) {
            Logger.error("RKMediaCompatControl subTrackList index is illegal")
            return null
        }
        // Both bounds may overshoot the list, and the next line clamps them.
        val start = index - TRACKLIST_SUB_SIZE
        val end = index + TRACKLIST_SUB_SIZE + 1
        // Clamped to [0, size]; end is exclusive. For 10 items and index 3, start -17 becomes 0
        // and end 24 becomes 10, so the whole list is returned. The result is a subList view
        // backed by the caller's list.
        return tackList.subList(if (start < 0) 0 else start, if (end > tackList.size) tackList.size else end)
    }

}
