/*
 * Keeps a per-device cache of cloud remind lists and tells EventBus subscribers when it changes.
 * getCloudRemindList fetches through RemindCloudApi, stamps the result with the device id, stores
 * it in remindMap, hands it to the caller and then posts it. deleteCloudRemind asks the cloud to
 * delete and, on success, removes the remind from the cached list and posts that list again. If
 * nothing is cached for the device, it fetches the whole list instead, and that fetch posts its
 * own event. remindMap is changed only inside these success callbacks.
 */
@file:JvmMultifileClass
@file:JvmName("RKSkillCenterExt")

package com.qualerix.mobile.skill.skill

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.channel.model.event.EventRemindBean
import com.qualerix.mobile.core.device.DevicePrimaryKey
import org.greenrobot.eventbus.EventBus

/**
 * Keyed by device id plus device type, so the same id with another type gets its own entry; a
 * later successful fetch replaces the entry.
 */
private val remindMap = hashMapOf<DevicePrimaryKey,EventRemindBean>()
private val remindCloudApi = RemindCloudApi()

/**
 * Get the cloud remind list
 */
internal fun RKSkillCenter.getCloudRemindList(deviceId: String, deviceTypeId: String,
                                              callback: RKCallback<EventRemindBean>?) {
    remindCloudApi.getRemindList(deviceId, deviceTypeId, object : RKCallback<EventRemindBean>{
        override fun onSucceed(data: EventRemindBean?) {
            // A null body is reported as RESPONSE_EMPTY, and nothing is cached or posted.
            if (data == null) {
                callback?.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE,
                        MobileCoreError.RESPONSE_EMPTY.MSG)
                return
            }
            data.apply {
                from = deviceId
                // The cached object is the same instance given to the callback and posted, so
                // later in-place pruning by deleteCacheAlarm changes what they received too.
                remindMap[DevicePrimaryKey(deviceId, deviceTypeId)] = this
            }
            callback?.onSucceed(data)
            // This fallback runs after the callback, so the caller sees the response's own
            // deviceTypeId while EventBus subscribers get the filled-in one.
            data.apply {
                // Fill in the device type only when the response lacks it
                if (data.deviceTypeId.isNullOrEmpty()) {
                    data.deviceTypeId = deviceTypeId
                }
            }
            EventBus.getDefault().post(data)
        }

        override fun onFailed(code: String, message: String) {
            callback?.onFailed(code, message)
        }
    })
}

/**
 * Delete a cloud remind
 */
internal fun RKSkillCenter.deleteCloudRemind(deviceId: String, deviceTypeId: String, remindId: String,
                                             callback: VoidCallback?) {
    remindCloudApi.deleteRemind(deviceId, deviceTypeId, remindId, object : VoidCallback{
        override fun onSucceed() {
            // Pruning happens before the event is built, so the posted list already lacks the
            // deleted remind.
            deleteCacheAlarm(deviceId, deviceTypeId, remindId)
            callback?.onSucceed()
            val bean = remindMap[DevicePrimaryKey(deviceId, deviceTypeId)]
            if (bean == null) {
                // With no cache to prune, a full refetch fills remindMap and posts the fresh list.
                getCloudRemindList(deviceId, deviceTypeId, null)
                return
            }
            // A new bean is posted, but its remindList is the same list that was just pruned in
            // the cache.
            EventBus.getDefault().post(EventRemindBean.builder()
                    .from(deviceId)
                    .deviceTypeId(deviceTypeId)
                    .remindList(bean.remindList).build())
        }

        override fun onFailed(code: String, message: String) {
            callback?.onFailed(code, message)
        }

    })
}

private fun deleteCacheAlarm(deviceId: String, deviceTypeId: String, remindId:String){
    // Any empty argument skips only the local pruning; the cloud deletion has already succeeded by
    // this point.
    if (remindId.isEmpty() || deviceId.isEmpty() || deviceTypeId.isEmpty()) {
        Logger.error("deleteCacheAlarm alarmId or deviceId is empty")
        return
    }
    val eventAlarmBean = remindMap[DevicePrimaryKey(deviceId, deviceTypeId)]
    if (eventAlarmBean == null) {
        Logger.error("deleteCacheAlarm eventAlarmBean is null")
        return
    }
    val eventRemindList = eventAlarmBean.remindList
    if (eventRemindList.isNullOrEmpty()) {
        return
    }
    // Removing through the iterator lets entries be dropped during the walk, and every match is
    // removed, not just the first: with alarmIds [a, b, a] and remindId a, the list becomes [b].
    val eventRemindListIterator = eventRemindList.iterator()
    while (eventRemindListIterator.hasNext()) {
        val next = eventRemindListIterator.next()
        if (remindId == next.alarmId) {
            Logger.debug("deleteCacheRemind remindId = "+remindId)
            eventRemindListIterator.remove()
        }
    }
}
