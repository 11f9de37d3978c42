/*
 * Runs a once-per-second ticker on the main thread and works through a queue of 15-step seek
 * requests one at a time. startTask schedules a runnable on a single-thread executor, and that
 * runnable only posts to the main-looper handler; stopTask shuts the executor down.
 * handlerSeekToTask adds a request and starts dequeue only when no chain is running. Each seekTo
 * success or failure callback calls dequeue again, so requests run in order until the queue
 * empties and the finish callback fires.
 */
package com.qualerix.mobile.skill.media.helper

import android.os.Handler
import android.os.Looper

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.skill.media.RKMediaCenter
import com.qualerix.mobile.skill.media.model.MediaResponse

import java.util.LinkedList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object MediaPositionHelper {

    enum class SeekToType {
        FF_15,
        RW_15
    }

    interface TaskQueueFinishCallback {
        fun queueFinish()
    }
    /**
     * Bound to the main looper, so each tick posted from the executor thread runs the runnable on
     * the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var mExecuteTaskService: ScheduledExecutorService? = null
    //队列操作callback
    private var mQueueFinishCallback: TaskQueueFinishCallback? = null
    //seekTo任务队列
    private val seekToTaskQueue = LinkedList<SeekToType>()
    //是否正在处理seekTo任务
    private var isRunning = false

    fun setQueueFinishCallback(callback: TaskQueueFinishCallback) {
        this.mQueueFinishCallback = callback
    }

    fun startTask(runnable: Runnable?) {
        Logger.debug("startTask is called ")
        if (runnable == null) {
            Logger.error("runnable is null !!!!!")
            return
        }
        // Shuts down any earlier schedule first, so a second startTask replaces the old runnable
        // instead of adding a second ticker.
        mExecuteTaskService?.let { it.shutdownNow() }

        //每秒在主线程执行一次runnable
        mExecuteTaskService = Executors.newSingleThreadScheduledExecutor().apply {
            // The first post comes after 1000 ms and then every 1000 ms after that.
            this.scheduleAtFixedRate({
                handler.post(runnable)
            }, 1000, 1000, TimeUnit.MILLISECONDS)
        }
    }

    fun stopTask() {
        if (mExecuteTaskService == null) {
            Logger.error("mExecuteTaskService is null do nothing")
            return
        }
        mExecuteTaskService?.let { it.shutdownNow() }
        // Clearing the field makes a repeated stopTask log and return, and leaves startTask
        // nothing to shut down.
        mExecuteTaskService = null
    }

    /**
     * While a chain runs, the new type is only queued. The running chain reaches it with the ids
     * of the call that started the chain, not the ids passed here.
     */
    fun handlerSeekToTask(deviceId: String, deviceTypeId: String, skillId: String, id: String?, seekToType: SeekToType) {
        seekToTaskQueue.offer(seekToType)
        if (!isRunning) {
            dequeue(deviceId, deviceTypeId, skillId, id)
        }
    }

    internal fun dequeue(deviceId: String, deviceTypeId: String, skillId: String, id: String?) {
        // An empty queue ends the chain. Clearing isRunning lets the next handlerSeekToTask start
        // a new chain.
        if (seekToTaskQueue.isEmpty()) {
            isRunning = false
            Logger.debug("dequeue but queue is empty finish all seekTo task")
            mQueueFinishCallback?.queueFinish()
            return
        }
        isRunning = true
        val type = seekToTaskQueue.poll()
        if (type == null) {
            Logger.error("dequeue is called  seekToTask is empty so continue")
            dequeue(deviceId, deviceTypeId, skillId, id)
            return
        }
        Logger.debug("dequeue task is = $type")
        executeSeekTo(deviceId, deviceTypeId, skillId, id, type)
    }

    /**
     * 执行seekTo
     */
    private fun executeSeekTo(deviceId: String, deviceTypeId: String, skillId: String, id: String?, seekToTask: SeekToType) {

        // Offset and duration are read fresh for each task. Example: offset 100, duration 200,
        // FF_15 gives 115, which is sent. Offset 190 with FF_15 gives 205, which is above 200, so
        // that task is dropped and the next one is taken.
        var targetOffset = MediaEventHelper.currentOffset
        val duration = MediaEventHelper.currentDuration
        when (seekToTask) {
            SeekToType.FF_15 -> targetOffset += 15
            SeekToType.RW_15 -> targetOffset -= 15
        }
        if (targetOffset < 0 || duration < 0 || targetOffset > duration) {
            Logger.error("executeSeekTo target offset or duration illegal")
            dequeue(deviceId, deviceTypeId, skillId, id)
            return
        }
        Logger.debug("executeSeekTo targetOffset = $targetOffset ;duration = $duration")
        RKMediaCenter.getInstance().control().seekTo(deviceId, deviceTypeId, skillId,
                id, targetOffset, duration, object : RKCallback<MediaResponse?> {
            override fun onSucceed(data: MediaResponse?) {
                Logger.debug("executeSeekTo success data = $data")
                // Both callbacks go on to dequeue. Without that call the chain would stop with
                // isRunning left true.
                MediaEventHelper.updateCurrentItemOffset(data?.offset)
                dequeue(deviceId, deviceTypeId, skillId, id)
            }

            override fun onFailed(errorCode: String, errorMsg: String) {
                Logger.error("errorCode = $errorCode ;errorMsg = $errorMsg")
                dequeue(deviceId, deviceTypeId, skillId, id)
            }
        })
    }

}
