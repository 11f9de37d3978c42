/*
 * Keeps one cached media state template for the current device, fills it from EventBus media
 * events and posts it back on EventBus for listeners. requestPlayInfo either re-posts that cache
 * or asks the media control for fresh play info, guarded by an atomic flag that a five-second
 * main-thread timeout or the next media event releases. Incoming events are filtered to the
 * current device, then routed to state handling (STOPPED, PLAYING, PAUSED) or display handling
 * (like, loop, speed), which replace or patch the cache. PLAYING starts a repeating position task
 * in MediaPositionHelper that advances the cached offset by the item speed and reports it to one
 * offset listener. Device, channel and session events clear the cache, request new play info, or
 * both.
 */
package com.qualerix.mobile.skill.media.helper

import android.os.Handler
import android.os.Looper
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.account.model.event.EventUserLoginInvalid
import com.qualerix.mobile.core.account.model.event.EventUserLogout
import com.qualerix.mobile.core.channel.ChannelMsgUtil
import com.qualerix.mobile.core.channel.model.MediaItem
import com.qualerix.mobile.core.channel.model.event.EventChannelConnect
import com.qualerix.mobile.core.channel.model.event.EventChannelDisconnect
import com.qualerix.mobile.core.channel.model.event.EventMediaV3
import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.extensions.isOnline
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus
import com.qualerix.mobile.skill.media.RKMediaCenter
import com.qualerix.mobile.skill.media.RKMediaUtil
import com.qualerix.mobile.skill.media.model.MediaNativeEvent
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Kotlin object, so init runs on first access; the EventBus subscriptions below are only live once
 * something has referenced this helper.
 */
object MediaEventHelper {

    /**
     * 请求播放信息时的互斥锁，超时或收到媒体事件后释放
     */
    private val mLock = AtomicBoolean(false)


    /**
     * Milliseconds, passed to postDelayed for timeOutTask.
     */
    private const val TIME_OUT : Long = 5000

    /**
     * MediaState Event缓存
     */
    private var currentStateEvent: MediaEventTemplate? = null

    /**
     * Holds one listener at a time; registering a second one replaces the first.
     */
    private var mOffsetChangeListener: OffsetChangeListener?=null

    /**
     * Keyed by cloudAppId, while nativeNativeEventMap is keyed by nativeAppId; both maps are read
     * and written only while holding the lock on cloudNativeEventMap.
     */
    private val cloudNativeEventMap: MutableMap<String, MediaNativeEvent> = LinkedHashMap()
    private val nativeNativeEventMap: MutableMap<String, MediaNativeEvent> = LinkedHashMap()

    /**
     * Main looper, so timeOutTask runs on the main thread while onMediaEvent runs on a background
     * thread; the flag is atomic for that reason.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Releases the request flag when no media event has arrived within TIME_OUT, so a later
     * requestPlayInfo can send again.
     */
    private val timeOutTask: Runnable = Runnable {
        mLock.set(false)
    }

    /**
     * Empty string when there is no cache, so comparisons with "PLAYING" or "PAUSED" are simply
     * false.
     */
    private val currentPlayState: String
        get() {
            return currentStateEvent?.controlInfo?.state ?: ""
        }

    val currentItem: MediaItem?
        get() {
            return currentStateEvent?.item
        }
    /**
     * The offset string may be fractional and is truncated, e.g. "12.7" gives 12; a missing offset
     * counts as "0" and an unparseable one returns 0.
     */
    val currentOffset: Int
        get() {
            val mediaItem = currentItem
            if (mediaItem != null) {
                return try {
                    val offset = mediaItem.offset ?: "0"
                    offset.toFloat().toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    0
                }
            }
            return 0
        }

    /**
     * Unlike the offset, the duration is parsed straight as an integer, so "180" gives 180 but
     * "180.5" throws and falls back to 0.
     */
    val currentDuration: Int
        get() {
            val mediaItem = currentItem
            if (mediaItem != null) {
                try {
                    val duration = mediaItem.duration ?: "0"
                    return duration.toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
            return 0
        }

    /**
     * When MediaPositionHelper finishes its queued tasks (such as a seek), ticking restarts, but
     * only if the cached state is PLAYING.
     */
    init {
        Logger.debug("MediaEventHelper constructor is called ")
        EventBus.getDefault().register(this)
        MediaPositionHelper.setQueueFinishCallback(object : MediaPositionHelper.TaskQueueFinishCallback {
            override fun queueFinish() {
                resumePositionTask()
            }
        })
    }

    interface OffsetChangeListener{
        fun offsetChange(offset:Float, duration:Int)
    }

    fun registerOffsetChangeListener(listener: OffsetChangeListener){
        this.mOffsetChangeListener = listener
    }

    fun unregisterOffsetChangeListener(){
        this.mOffsetChangeListener = null
    }


    /**
     * Non-forced request: an existing cache is only re-posted.
     */
    fun requestPlayInfo(deviceId: String, deviceTypeId: String) {
        requestPlayInfo(deviceId, deviceTypeId, false);
    }

    /**
     * With force false and a cache present, nothing is sent and device status is not checked.
     * Otherwise the device must be online, and getAndSet lets only one request be in flight: a
     * second call within five seconds and before any media event returns silently. The timeout is
     * scheduled before the request is sent.
     */
    fun requestPlayInfo(deviceId: String, deviceTypeId: String, force: Boolean) {
        if (!force && currentStateEvent != null) {
            pushEvent()
        } else {
            val device = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)
            if(device?.isOnline!=true) {
                Logger.warn("MediaEventHelper requestCloudPlayInfo but currentDevice offline do nothing")
                return
            }
            if (!mLock.getAndSet(true)) {
                Logger.debug("MediaEventHelper requestCloudPlayInfo for http or rc is called ")
                handler.postDelayed(timeOutTask, TIME_OUT)
                RKMediaCenter.getInstance().control().getPlayInfo(deviceId, deviceTypeId)
            }
        }
    }

    /**
     * Runs on a background thread. The timeout and flag are released for every media event, before
     * the device filter, so a reply from any device unblocks the next request.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onMediaEvent(mediaEventV3: EventMediaV3) {
        Logger.info("mediaEventV3 = $mediaEventV3")
        handler.removeCallbacks(timeOutTask)
        mLock.set(false)
        val currentDevice = RKDeviceCenter.getInstance().currentDevice
        // A sender matching the current device id gets that device's type id filled in when
        // missing, so the current-device check below can match it.
        if (null != currentDevice && currentDevice.id == mediaEventV3.from) {
            val deviceTypeId = mediaEventV3.deviceTypeId
            if (deviceTypeId.isNullOrEmpty()) {
                mediaEventV3.deviceTypeId = currentDevice.deviceTypeId
            }
        }
        val from = (mediaEventV3.from?:"")
        val deviceTypeId =  (mediaEventV3.deviceTypeId?:"")
        if (!ChannelMsgUtil.isCurrentDeviceMsg(from,deviceTypeId)) {//如果来自的不是当前设备，直接不处理逻辑
            Logger.warn("MediaEventHelper received  onMediaEvent is not currentDevice ignore")
            return
        }

        val checkMediaEvent = RKMediaUtil.checkMediaEvent(mediaEventV3)
        if (!checkMediaEvent){
            return
        }
        
        // The template is what gets cached and posted, so it inherits the event's appid when it
        // has none.
        if(mediaEventV3.templateBean?.appId==null){
            mediaEventV3.templateBean?.appId = mediaEventV3.appid
        }

        val event = mediaEventV3.event
        // State and display checks are separate ifs, not else-if, so each is tested for every
        // event that passes the filters.
        if (RKMediaUtil.isStateEvent(event)) {
            handleStateEvent(mediaEventV3)
        }

        if (RKMediaUtil.isDisPlayEvent(event)) {
            handleDisplayEvent(mediaEventV3)
        }
    }

    /**
     * Returns null for any null or empty argument or an unknown device. The device's cloudSkill
     * entry for appId picks the map: an explicit false reads nativeNativeEventMap, while true or
     * no entry reads cloudNativeEventMap.
     */
    fun getNativeEvent(deviceId: String?, deviceTypeId: String?,appId: String?): MediaNativeEvent? {
        Logger.debug("getNativeEvent: deviceId=$deviceId, deviceTypeId=$deviceTypeId, appId=$appId")
        if (deviceId.isNullOrEmpty() || deviceTypeId.isNullOrEmpty() || appId.isNullOrEmpty()) {
            return null
        }
        synchronized(cloudNativeEventMap) {
            val device = RKDeviceCenter.getInstance().getDevice(deviceId, deviceTypeId)
            if (device != null) {
                val cloudNative = device.compat.cloudSkill?.get(appId)
                return if (cloudNative != null && !cloudNative) {
                    nativeNativeEventMap[appId]
                } else {
                    cloudNativeEventMap[appId]
                }
            }
            return null
        }
    }

    /**
     * A null list leaves both maps as they are; any non-null list, even an empty one, clears both
     * first. An entry with both ids is stored in both maps, and a repeated id keeps the later
     * entry.
     */
    internal fun setNativeEvents(nativeEvents: List<MediaNativeEvent>?) {
        if (nativeEvents == null) {
            return
        }
        synchronized(cloudNativeEventMap) {
            nativeNativeEventMap.clear()
            cloudNativeEventMap.clear()
            for (nativeEvent in nativeEvents) {
                val nativeAppId = nativeEvent.nativeAppId
                if(nativeAppId!=null){
                    nativeNativeEventMap[nativeAppId]=nativeEvent
                }
                val cloudAppId = nativeEvent.cloudAppId
                if(cloudAppId!=null){
                    cloudNativeEventMap[cloudAppId] = nativeEvent
                }
            }
        }
    }

    /**
     * autoCompleteControl runs before the state is read; an unknown or missing state is logged and
     * leaves the cache untouched.
     */
    private fun handleStateEvent(mediaEventV3: EventMediaV3) {
        RKMediaUtil.autoCompleteControl(mediaEventV3)

        val playState = mediaEventV3.templateBean?.controlInfo?.state
        Logger.error("handleStateEvent: duration=${mediaEventV3.templateBean?.item?.duration} mediaEventV3=$mediaEventV3")
        Logger.info("MediaEventHelper received $playState Bind_Status from=${mediaEventV3.appid}")
        when (playState) {
            "STOPPED" -> {
                doStopState(mediaEventV3)
            }
            "PLAYING" -> {
                doPlayingState(mediaEventV3)
            }
            "PAUSED" -> {
                doPauseState(mediaEventV3)
            }
            else -> Logger.error("MediaEventHelper handleStateEvent playState no such ")
        }
    }

    /**
     * Each patch below writes into the cached template only when a cache exists and the matching
     * check passes, copying the value from the incoming template.
     */
    private fun handleDisplayEvent(mediaEventV3: EventMediaV3) {
        RKMediaUtil.autoCompleteControl(mediaEventV3)
        Logger.info("MediaEventHelper received ${mediaEventV3.event} from=${mediaEventV3.appid}")
        if (currentStateEvent != null && checkLike(mediaEventV3)) {
            Logger.debug("MediaEventHelper received event=${mediaEventV3.event} update Like")
            currentStateEvent?.controlInfo?.like =
                mediaEventV3.templateBean?.controlInfo?.like!!
        }

        if (currentStateEvent != null && checkLoop(mediaEventV3)) {
            Logger.debug("MediaEventHelper received event=${mediaEventV3.event} update loop")
            currentStateEvent?.controlInfo?.loop =
                mediaEventV3.templateBean?.controlInfo?.loop!!
        }

        if (currentStateEvent != null && checkSpeed(mediaEventV3)) {
            Logger.debug("MediaEventHelper received event=${mediaEventV3.event} update speed")
            currentStateEvent?.item?.setSpeed(
                mediaEventV3.templateBean?.item?.getSpeed()!!)
            // Ticking restarts while playing so the new speed is used from the next step.
            resumePositionTask()
        }

        //没有缓存时，用本次事件的内容作为缓存
        if (currentStateEvent == null) {
            // With no cache yet, the event's template becomes the cache if its item passes
            // checkMediaItemParam.
            if (RKMediaUtil.checkMediaItemParam(mediaEventV3.templateBean?.item)) {
                Logger.debug("MediaEventHelper cache event is null media version is 2.0 cache Event")
                currentStateEvent = mediaEventV3.templateBean
            }
        }

        // The cache is posted whenever it exists, even when no patch applied.
        if (currentStateEvent != null) {
            EventBus.getDefault().post(currentStateEvent)
        }
    }

    /**
     * True only for ON_LOOP or ON_LOOP_CANCELED from the app currently recorded as playing.
     */
    private fun checkLoop(mediaEventV3: EventMediaV3): Boolean {
        val checkMediaEvent = RKMediaUtil.checkMediaEvent(mediaEventV3)
        if (!checkMediaEvent) {
            return false
        }
        if (!mediaEventV3.appid.equals(RKMediaCenter.getInstance().currentPlayAppId)) {
            Logger.info("MediaEventHelper checkLoop AppId is different ")
            return false
        }
        val event = mediaEventV3.event
        return "ON_LOOP" == event || "ON_LOOP_CANCELED" == event
    }

    /**
     * Besides matching the playing app, the event's item id must equal the cached item's id, so a
     * like for a different track is ignored.
     */
    private fun checkLike(mediaEventV3: EventMediaV3): Boolean {
        val checkMediaEvent = RKMediaUtil.checkMediaEvent(mediaEventV3)
        if (!checkMediaEvent) {
            return false
        }
        if (!mediaEventV3.appid.equals(RKMediaCenter.getInstance().currentPlayAppId)) {
            Logger.info("MediaEventHelper checkLike AppId is different ")
            return false
        }
        val mediaItem = mediaEventV3.templateBean?.item
        val currentItem = currentItem
        if (mediaItem == null || currentItem == null) {
            Logger.info("MediaEventHelper checkLike mediaItem or currentItem is null")
            return false
        }
        if (!currentItem.id.equals(mediaItem.id)) {
            Logger.info("MediaEventHelper checkLike mediaItem is not same")
            return false
        }
        val event = mediaEventV3.event
        return "ON_LIKED" == event || "ON_DISLIKED" == event || "ON_LIKE_CANCELED" == event
    }

    /**
     * Requires ON_SPEED_MODIFIED from the playing app with an item that passes
     * checkMediaItemParam.
     */
    private fun checkSpeed(mediaEventV3: EventMediaV3): Boolean {
        val checkMediaEvent = RKMediaUtil.checkMediaEvent(mediaEventV3)
        if (!checkMediaEvent) {
            return false
        }
        val privateAppId = RKMediaCenter.getInstance().currentPlayAppId

        if (mediaEventV3.appid != privateAppId) {
            Logger.info("MediaEventHelper checkSpeed AppId is different ")
            return false
        }
        return "ON_SPEED_MODIFIED" == mediaEventV3.event && RKMediaUtil.checkMediaItemParam(mediaEventV3.templateBean?.item)
    }

    /**
     * A valid PLAYING event always replaces the whole cache, whatever app played before. The cache
     * must be set before startPositionTask, which reads currentItem to capture the item it ticks.
     */
    private fun doPlayingState(mediaEventV3: EventMediaV3) {
        //check当前是否符合条件
        if (!RKMediaUtil.checkMediaItemParam(mediaEventV3.templateBean?.item)) {
            Logger.error("MediaEventHelper handleStateEvent not Conform to the playing event ignore event")
            return
        }
        //更新app id
        updateAppId(mediaEventV3.appid)

        //更新缓存事件
        currentStateEvent = mediaEventV3.templateBean

        //重新开始定时任务
        startPositionTask()
        //发送事件
        pushEvent()
    }

    /**
     * Example: if the cache is PLAYING for app A, a PAUSED from app B is ignored. If the cache is
     * already PAUSED, B's PAUSED replaces the whole cache when its item is valid. A PAUSED from A
     * itself only patches state and offset, keeping the rest of the cached item.
     */
    private fun doPauseState(mediaEventV3: EventMediaV3) {
        val currentPlayState = currentPlayState
        val isCurrentPlaying = "PLAYING" == currentPlayState

        //执行ON_PAUSE的前提是，如果当前播放为播放过程中，则只能接收当前播放内容的appId相同的ON_PAUSED，否则忽略
        if (isCurrentPlaying && !mediaEventV3.appid.equals(RKMediaCenter.getInstance().currentPlayAppId)) {
            Logger.warn("MediaEventHelper received PAUSED but  currentPlayState is $currentPlayState so ignore")
            return
        }
        val mediaItem = mediaEventV3.templateBean?.item

        //如果appId相同，则更新缓存中的部分内容即可，不做全量替换
        if (mediaEventV3.appid.equals(RKMediaCenter.getInstance().currentPlayAppId)) {
            if (currentStateEvent != null) {
                val playState = mediaEventV3.templateBean?.controlInfo?.state
                //更新状态
                currentStateEvent?.controlInfo?.state = playState
                // An empty offset means the event carried none, and the cached offset is then
                // kept.
                var offset = ""
                //更新进度
                if (mediaItem != null && mediaItem.offset != null) {
                    offset = mediaItem.offset!!
                }
                if (currentStateEvent?.item != null && offset.isNotEmpty()) {
                    Logger.debug("MediaEventHelper doPauseState replace mediaItem offset=$offset")
                    currentStateEvent?.item?.offset = offset
                }
            }
        } else {
            //appId不同，则整体替换缓存
            if (RKMediaUtil.checkMediaItemParam(mediaItem)) {
                Logger.debug("MediaEventHelper doPauseState different appId replace all info")
                currentStateEvent = mediaEventV3.templateBean
            }
        }

        //更新app id
        updateAppId(mediaEventV3.appid)

        // Covers a PAUSED from the playing app when no cache existed, since the patch branch above
        // needs one.
        if (currentStateEvent == null && RKMediaUtil.checkMediaItemParam(mediaItem)) {
            currentStateEvent = mediaEventV3.templateBean
        }
        //停止定时任务
        MediaPositionHelper.stopTask()
        //推送事件
        pushEvent()
    }

    /**
     * A STOPPED from another app is ignored while the cache is PLAYING or PAUSED. Otherwise
     * ticking stops and the cache becomes the stopped template; if that template is null, the
     * cache is cleared and pushEvent posts nothing.
     */
    private fun doStopState(mediaEventV3: EventMediaV3) {
        val currentPlayState = currentPlayState
        val bothNew = (currentPlayState.isNotEmpty()
                        && (mediaEventV3.appid != RKMediaCenter.getInstance().currentPlayAppId)
                        && ("PLAYING" == currentPlayState || "PAUSED" == currentPlayState))

        if (bothNew) {
            Logger.warn("MediaEventHelper received STOPPED but currentPlayState is $currentPlayState so ignore")
            return
        }
        Logger.debug("MediaEventHelper received STOPPED clean appId")
        updateAppId("")
        MediaPositionHelper.stopTask()
        currentStateEvent = mediaEventV3.templateBean
        pushEvent()
    }

    /**
     * Only non-null, non-empty ids are written; null or empty leaves the current play app id
     * unchanged.
     */
    private fun updateAppId(appId: String?) {

        if (!appId.isNullOrEmpty()) {
            RKMediaCenter.getInstance().setCurrentPlayerAppId(appId)
        }
    }

    /**
     * Clears only the cache and ticking; the request flag and play app id are left as they are.
     */
    private fun clearCacheEvent() {
        Logger.info("MediaEventHelper clearCacheEvent is called ")
        currentStateEvent = null
        MediaPositionHelper.stopTask()
    }

    //推送eventBus的MediaEvent
    private fun pushEvent() {
        // Posts the cached object itself, which this helper keeps mutating in place (offset, like,
        // loop, speed).
        if (currentStateEvent != null) {
            Logger.debug("MediaEventHelper post Event=" + currentStateEvent.toString())
            EventBus.getDefault().post(currentStateEvent)
        } else {
            Logger.error("MediaEventHelper pushEvent but event is null push failed ")
        }
    }

    /**
     * The item is captured once here; each run reads its offset, adds the speed and writes the sum
     * back. Example: offset "10.0" with speed 1.5 stores "11.5" and reports (11.5, duration).
     */
    private fun startPositionTask() {
        Logger.info("MediaEventHelper startPositionTask is called ")
        val mediaItem = currentItem
        if (null == mediaItem) {
            Logger.error("MediaEventHelper mediaItem is null do nothing ")
            return
        }
        MediaPositionHelper.startTask(Runnable {
            var offset = mediaItem.offset

            // A missing offset starts from zero and is written back so later runs parse it.
            if (offset.isNullOrEmpty()) {
                mediaItem.offset = "0"
                offset = "0"
            }

            var offsetValue = 0f
            var duration = 0
            try {
                offsetValue = offset.toFloat()
                val durationText = mediaItem.duration
                // A null duration or the literal text "null" is treated as 0.
                duration = when {
                    durationText == null || durationText == "null" -> {
                        "0"
                    }
                    else -> durationText
                }.toInt()
            } catch (e: NumberFormatException) {
                // The finally block still runs after a parse failure, using whatever was parsed:
                // an unparseable offset restarts from 0 plus the speed.
                e.printStackTrace()
            } finally {
                val newOffset = offsetValue + mediaItem.getSpeed() * 1
                //更新事件内的offset值，否则会导致定时器的位置复原
                mediaItem.offset = newOffset.toString()

                mOffsetChangeListener?.offsetChange(newOffset, duration)
            }
        })
    }

    /**
     * Overwrites the cached item's offset; empty input or no cache does nothing. A running task
     * sees the change, since it ticks that same item.
     */
    fun updateCurrentItemOffset(offset: String?) {
        if (offset.isNullOrEmpty()) {
            Logger.error("updateCurrentItemOffset offset is empty")
            return
        }
        val mediaItem = currentItem
        if (mediaItem != null) {
            mediaItem.offset = offset
            Logger.debug("updateCurrentItemOffset = $offset")
        }
    }

    /**
     * Ticking is stopped first; it restarts through the queue-finish callback set in init, and
     * only if the state is still PLAYING.
     */
    fun seekTo(
        deviceId: String,
        deviceTypeId: String,
        skillId: String,
        id: String?,
        seekToType: MediaPositionHelper.SeekToType
    ) {
        //暂停定时任务
        MediaPositionHelper.stopTask()
        //执行进度调整
        MediaPositionHelper.handlerSeekToTask(deviceId, deviceTypeId, skillId, id, seekToType)
    }

    /**
     * Ticking resumes only for a PLAYING cache; PAUSED or STOPPED leave it stopped.
     */
    private fun resumePositionTask() {
        if(currentStateEvent==null){
            Logger.error("resumePositionTask bug currentStateEvent is null")
            return
        }
        val playState = currentStateEvent?.controlInfo?.state
        if ("PLAYING" == playState) {
            Logger.debug("resumePositionTask is called ")
            startPositionTask()
        }

    }

    //当前设备在线状态切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun currentDeviceStatusChange(event: EventCurrentDeviceStatus) {
        // Runs on the main thread. Going offline clears the cache; coming online makes a
        // non-forced request, which only sends if the cache is empty.
        Logger.info("MediaEventHelper received currentDeviceStatusChange to=${event.devicePrimaryKey} online=${event.isOnline}")
        if (!event.isOnline) {
            clearCacheEvent()
        } else {
            val devicePrimaryKey = event.devicePrimaryKey
            if (devicePrimaryKey != null) {
                requestPlayInfo(devicePrimaryKey.deviceId, devicePrimaryKey.deviceTypeId)
            }
        }
    }

    /**
     * The cache is cleared before the request so requestPlayInfo cannot just re-post the old
     * device's state, and the flag is released so the request for the new device is sent at once.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDeviceChange(event: EventCurrentDeviceChange) {
        //clear app id
        Logger.debug("MediaEventHelper received cuurentDeviceChange event ")
        clearCacheEvent()
        updateAppId("")
        handler.removeCallbacks(timeOutTask)
        mLock.set(false)
        requestPlayInfo(event.devicePrimaryKey.deviceId, event.devicePrimaryKey.deviceTypeId)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onChannelConnect(connect: EventChannelConnect) {
        // Non-forced, so a surviving cache is only re-posted; after a disconnect the cache is gone
        // and fresh info is requested.
        Logger.debug("MediaEventHelper Received the connect event.")
        val currentDevice = RKDeviceCenter.getInstance().currentDevice
        if (currentDevice != null) {
            requestPlayInfo(currentDevice.id, currentDevice.deviceTypeId)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onChannelDisconnect(disconnect: EventChannelDisconnect) {
        Logger.warn("MediaEventHelper Received the ChannelDisconnect event.")
        // Clearing here makes the next connect fetch fresh play info instead of re-posting.
        clearCacheEvent()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onLogOut(event: EventUserLogout) {
        // Logout drops the cached state and stops ticking.
        Logger.debug("MediaEventHelper received EventUserLogout ")
        clearCacheEvent()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onUserLoginInvalid(event: EventUserLoginInvalid) {
        // An invalid login is handled the same way as a logout.
        Logger.debug("MediaEventHelper received EventSessionInvalid ")
        clearCacheEvent()
    }




}
