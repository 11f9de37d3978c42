/*
 * Wraps a cloud alarm API with a per-device cache and EventBus notifications. getCloudAlarmList
 * fetches a device's alarm list, stores it in alarmMap under the device id and type id, and posts
 * it. Add, update and delete call the cloud first, then patch the cached list in place and post a
 * new event built from it; when nothing is cached, they fetch the whole list instead. Add and
 * update first run autoDayUp on the bean, which fills an unset date and moves a one-time alarm
 * whose time has passed today to tomorrow. Theme selection writes the chosen topic into the cached
 * bean so later events carry it.
 */
@file:JvmMultifileClass
@file:JvmName("RKSkillCenterExt")

package com.qualerix.mobile.skill.skill

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.channel.model.AlarmContentBean
import com.qualerix.mobile.core.channel.model.event.EventAlarmBean
import com.qualerix.mobile.core.device.DevicePrimaryKey
import com.qualerix.mobile.skill.skill.model.AlarmTopic
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.HashMap

/** 定时云端api */
private val alarmCloudApi : AlarmCloudApi =  AlarmCloudApi()

/**
 * Holds the last fetched alarm list per device, keyed by device id plus type id. Only
 * getCloudAlarmList puts entries; the other functions edit the cached bean and its list in place
 * and never remove entries.
 */
private val alarmMap: HashMap<DevicePrimaryKey, EventAlarmBean> = HashMap<DevicePrimaryKey, EventAlarmBean>()

/**
 * Failures and a null response go to the callback. On success the result replaces the device's
 * cache entry before the callback runs, so the callback already sees the cache filled.
 */
fun RKSkillCenter.getCloudAlarmList(deviceId: String, deviceTypeId: String, callback: RKCallback<EventAlarmBean>?) {
    alarmCloudApi.getAlarmList(deviceId, deviceTypeId, object : RKCallback<EventAlarmBean> {
        override fun onSucceed(data: EventAlarmBean?) {
            if (data == null) {
                callback?.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
                return
            }
            // from is set to the requested device id, whatever the response held.
            data.from = deviceId

            alarmMap[DevicePrimaryKey(deviceId, deviceTypeId)] = data

            callback?.onSucceed(data)

            // The type id is defaulted on the same object after the callback has run and before
            // posting, so subscribers get the requested type id when the response had none.
            if (data.deviceTypeId.isNullOrEmpty()) {
                data.deviceTypeId = deviceTypeId
            }
            EventBus.getDefault().post(data)
        }

        override fun onFailed(code: String, message: String) {
            callback?.onFailed(code, message)
        }
    })
}

/**
 * The bean is adjusted by autoDayUp before sending, so the caller's object carries the final date.
 * The cloud answers with the new alarm id as a string; null or empty counts as an empty response.
 */
fun RKSkillCenter.addCloudAlarm(deviceId: String, deviceTypeId: String, alarmCloudBean: AlarmContentBean, callback: RKCallback<EventAlarmBean>?) {
    autoDayUp(alarmCloudBean)
    alarmCloudApi.add(deviceId, deviceTypeId, alarmCloudBean, object : RKCallback<String> {
        override fun onSucceed(data: String?) {
            if (data.isNullOrEmpty()) {
                callback?.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
                return
            }
            // The id is stored on the caller's bean, and that same object is appended to the
            // cached list, so later changes to it show up in the cache.
            alarmCloudBean.alarmId = data
            addCacheAlarm(deviceId, deviceTypeId, alarmCloudBean)
            // When this device is not cached yet, its list is fetched again instead. The returned
            // bean already holds the new alarm.
            val bean = alarmMap[DevicePrimaryKey(deviceId, deviceTypeId)]
            if (bean == null) {
                getCloudAlarmList(deviceId, deviceTypeId, callback)
                return
            }
            callback?.onSucceed(bean)
            // The event takes its topic from the added alarm, not from the cache: a null or empty
            // topicId gives 0, and "5" gives 5 through Integer.valueOf.
            EventBus.getDefault().post(EventAlarmBean.builder().from(deviceId).deviceTypeId(deviceTypeId).topic(if (alarmCloudBean.topicId.isNullOrEmpty()) {
                0
            } else {
                Integer.valueOf(alarmCloudBean.topicId!!)
            }).topicName(alarmCloudBean.topicName).alarmList(bean.alarmList).build())
        }

        override fun onFailed(code: String, message: String) {
            callback?.onFailed(code, message)
        }
    })
}

/**
 * Removes the alarm in the cloud, then every cached alarm with that id, and then returns and posts
 * the device's remaining cached list.
 */
fun RKSkillCenter.deleteCloudAlarm(deviceId: String, deviceTypeId: String, alarmId: String, callback: RKCallback<EventAlarmBean>?) {
    alarmCloudApi.deleteAlarm(deviceId, deviceTypeId, alarmId, object : VoidCallback {
        override fun onSucceed() {
            deleteCacheAlarm(deviceId, deviceTypeId, alarmId)
            val bean = alarmMap[DevicePrimaryKey(deviceId, deviceTypeId)]
            if (bean == null) {
                getCloudAlarmList(deviceId, deviceTypeId, callback)
                return
            }
            callback?.onSucceed(bean)
            // Topic and topic name come from the cached bean, which selectCloudAlarmTheme keeps
            // current.
            EventBus.getDefault().post(EventAlarmBean.builder().from(deviceId).deviceTypeId(deviceTypeId).topic(bean.topic).topicName(bean.topicName).alarmList(bean.alarmList).build())
        }

        override fun onFailed(code: String, message: String) {
            callback?.onFailed(code, message)
        }
    })
}

/**
 * Follows the same flow as deleteCloudAlarm, but the cached alarm receives the new schedule fields
 * from the bean after autoDayUp has moved its date.
 */
fun RKSkillCenter.updateCloudAlarm(deviceId: String, deviceTypeId: String, alarmCloudBean: AlarmContentBean, callback: RKCallback<EventAlarmBean>?) {
    autoDayUp(alarmCloudBean)
    alarmCloudApi.updateAlarm(deviceId, deviceTypeId, alarmCloudBean, object : VoidCallback {
        override fun onSucceed() {
            updateCacheAlarm(deviceId, deviceTypeId, alarmCloudBean)
            val bean = alarmMap[DevicePrimaryKey(deviceId, deviceTypeId)]
            if (bean == null) {
                getCloudAlarmList(deviceId, deviceTypeId, callback)
                return
            }
            callback?.onSucceed(bean)
            EventBus.getDefault().post(EventAlarmBean.builder().from(deviceId).deviceTypeId(deviceTypeId).topic(bean.topic).topicName(bean.topicName).alarmList(bean.alarmList).build())
        }

        override fun onFailed(code: String, message: String) {
            callback?.onFailed(code, message)
        }
    })
}

/**
 * Passes the caller's callback straight through; nothing is cached or posted here.
 */
fun RKSkillCenter.getTopicList(callback: RKCallback<List<AlarmTopic>>) {
    alarmCloudApi.getTopicList(callback)
}

/**
 * The caller is told of success as soon as the response is non-null, before the cache is touched.
 */
fun RKSkillCenter.selectCloudAlarmTheme(deviceId: String, deviceTypeId: String, themeIndex: Int, callback: VoidCallback?) {
    alarmCloudApi.selectAlarmTheme(deviceId, deviceTypeId, themeIndex, object : RKCallback<AlarmTopic> {
        override fun onSucceed(data: AlarmTopic?) {
            if (data == null) {
                callback?.onFailed(MobileCoreError.RESPONSE_EMPTY.CODE, MobileCoreError.RESPONSE_EMPTY.MSG)
                return
            }
            callback?.onSucceed()
            // The theme comes from the response and is kept in the cache, so the events of later
            // adds, updates and deletes carry it too. Without a cached list for the device, the
            // list is fetched again.
            val bean = alarmMap[DevicePrimaryKey(deviceId, deviceTypeId)]
            if (bean == null) {
                // null is passed so the caller, already notified, gets no second callback; the
                // fetch still posts its own event.
                getCloudAlarmList(deviceId, deviceTypeId, null)
                return
            }
            bean.topic = data.topicId
            bean.topicName = data.name
            EventBus.getDefault().post(EventAlarmBean.builder().from(deviceId).deviceTypeId(deviceTypeId).topic(data.topicId).topicName(data.name).alarmList(bean.alarmList).build())
        }

        override fun onFailed(code: String, message: String) {
            callback?.onFailed(code, message)
        }
    })
}

/**
 * Copies the new schedule onto the matching cached alarm. Null or empty inputs, a missing cache
 * entry, a null or empty list and an alarm without an id all end without any change.
 */
private fun updateCacheAlarm(deviceId: String?, deviceTypeId: String?, updateAlarm: AlarmContentBean?) {
    if (updateAlarm == null || deviceId.isNullOrEmpty() || deviceTypeId.isNullOrEmpty()) {
        Logger.error("updateCacheAlarm updateAlarm or deviceId is null")
        return
    }
    val bean = alarmMap[DevicePrimaryKey(deviceId, deviceTypeId)]

    // The returns inside this block leave the whole function, not just the let.
    bean?.alarmList?.let { it: MutableList<AlarmContentBean> ->

        if (it.isEmpty()) {
            return
        }
        val alarmId = updateAlarm.alarmId
        if (alarmId.isNullOrEmpty()) {
            Logger.error("updateCacheAlarm alarmId is empty")
            return
        }
        // only the first alarm with this id is updated
        for (alarm in it) {
            if (alarmId == alarm.alarmId) {
                // Only the schedule fields and their label are copied. The cached alarm keeps its
                // other fields.
                alarm.repeat = updateAlarm.repeat
                alarm.date = updateAlarm.date
                alarm.year = updateAlarm.year
                alarm.month = updateAlarm.month
                alarm.day = updateAlarm.day
                alarm.hour = updateAlarm.hour
                alarm.minute = updateAlarm.minute
                return
            }
        }
    }
}

/**
 * Does nothing when no list is cached for the device, since both lookups are null-safe; the type
 * id is not checked here.
 */
private fun addCacheAlarm(deviceId: String, deviceTypeId: String, alarmContentBean: AlarmContentBean) {
    if (deviceId.isEmpty()) {
        return
    }
    alarmMap[DevicePrimaryKey(deviceId, deviceTypeId)]?.alarmList?.add(alarmContentBean)
}

/**
 * Unlike updateCacheAlarm, this removes every cached alarm with the id, not only the first one.
 */
private fun deleteCacheAlarm(deviceId: String, deviceTypeId: String, alarmId: String) {
    if (alarmId.isEmpty() || deviceId.isEmpty() || deviceTypeId.isEmpty()) {
        Logger.error("deleteCacheAlarm alarmId or deviceId is empty")
        return
    }


    val eventAlarmBean = alarmMap[DevicePrimaryKey(deviceId, deviceTypeId)]
    if (eventAlarmBean == null) {
        Logger.error("deleteCacheAlarm eventAlarmBean is null")
        return
    }
    val alarmList = eventAlarmBean.alarmList
    if (alarmList.isNullOrEmpty()) {
        return
    }

    // Iterator.remove deletes during the walk without the ConcurrentModificationException that
    // removing through the list inside a for loop would raise.
    val alarmListIterator = alarmList.iterator()
    while (alarmListIterator.hasNext()) {
        if (alarmId == alarmListIterator.next().alarmId) {
            Logger.debug("deleteCacheAlarm alarmId=$alarmId")
            alarmListIterator.remove()
        }
    }
}

//自动处理自动 日期 up
private fun autoDayUp(alarmCloudBean: AlarmContentBean?) {
    if (null == alarmCloudBean)
        return
    // A field equal to 0 counts as unset and takes today's value. Calendar.MONTH starts at 0, so 1
    // is added to give 1 to 12.
    val calendar = Calendar.getInstance()
    val currentYear = calendar[Calendar.YEAR]
    val currentMonth = calendar[Calendar.MONTH] + 1
    val currentDay = calendar[Calendar.DAY_OF_MONTH]

    if (0 == alarmCloudBean.year) {
        alarmCloudBean.year = currentYear
    }
    if (0 == alarmCloudBean.month) {
        alarmCloudBean.month = currentMonth
    }
    if (0 == alarmCloudBean.day) {
        alarmCloudBean.day = currentDay
    }

    //1. 如果当前时间date 等于 闹钟日期 day
    //下面针对不需要重复的闹钟进行 auto day up
    if (currentDay == alarmCloudBean.day && currentMonth == alarmCloudBean.month && currentYear == alarmCloudBean.year) {
        // The time is read from the same Calendar instance as the date, so both describe the same
        // moment.
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val hour2 = alarmCloudBean.hour
        val minute2 = alarmCloudBean.minute
        //2. 当前时间大于闹钟时间
        if ("" == alarmCloudBean.repeatType && hour2 * 60 + minute2 <= hour * 60 + minute) {
            // Calendar.add carries over month and year ends, so the last day of a month becomes
            // the first of the next.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            alarmCloudBean.year = calendar[Calendar.YEAR]
            alarmCloudBean.month = calendar[Calendar.MONTH] + 1
            alarmCloudBean.day = calendar[Calendar.DAY_OF_MONTH]
            Logger.warn("selectTime < currentTime so day ++ auto")
        }

    }
}
