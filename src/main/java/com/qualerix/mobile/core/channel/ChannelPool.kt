/*
 * Gives the channel one shared pool object holding two separate single-thread scheduled executors,
 * one for reconnect tasks and one for guardian tasks. Each start call creates its executor when it
 * is absent or shut down, then schedules the lambda to run once after the delay. Each shut-down
 * call stops its executor with shutdownNow and clears the field, so a later start builds a new
 * one.
 */
package com.qualerix.mobile.core.channel

import com.qualerix.mobile.base.logger.Logger
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds the single-thread schedulers used by the channel.
 */
class ChannelPool private constructor() {

    companion object {
        /**
         * SYNCHRONIZED lazy init builds the pool on first access, and concurrent first readers all
         * get the same instance.
         */
        val instance: ChannelPool by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ChannelPool()
        }
    }


    /**
     * Null until the first startGuardianAngel call, and null again after shutDownGuardianAngel
     * stops it.
     */
    private var guardianAngel: ScheduledExecutorService? = null
    /**
     * Null until the first startReconnectScheduleTask call, and null again after
     * shutDownReconnectScheduledTask stops it.
     */
    private var reconnectScheduled: ScheduledExecutorService? = null

    /**
     * Schedules a reconnect task, creating the executor if it is missing or shut down.
     */
    fun startReconnectScheduleTask(runnable: () -> Unit, delay: Long, unit: TimeUnit) {
        Logger.debug("Start to run ScheduleTask.")
        // A null executor and a shut-down one both get replaced; a live executor is reused, so
        // tasks scheduled earlier stay queued.
        if (null != reconnectScheduled) {
            if (reconnectScheduled!!.isShutdown) {
                initReconnectScheduled()
            }
        } else {
            initReconnectScheduled()
        }
        // The task runs once after the delay; with a single worker thread, tasks due together run
        // one after another.
        reconnectScheduled!!.schedule(Runnable {
            runnable()
        }, delay, unit)
    }

    /**
     * Stops the reconnect executor and drops it.
     */
    fun shutDownReconnectScheduledTask() {
        if (null != reconnectScheduled) {
            // Only a running executor is stopped; shutdownNow drops queued tasks and interrupts
            // the running one.
            if (!reconnectScheduled!!.isShutdown) {
                reconnectScheduled!!.shutdownNow()
                reconnectScheduled = null
            }
        }
    }

    /**
     * Creates the reconnect executor.
     */
    private fun initReconnectScheduled() {
        Logger.debug("Start to init reconnect Scheduled Executor.")
        // The counter is new for each executor, so every new executor names its first thread
        // Task:1.
        val mCount = AtomicInteger(1)
        reconnectScheduled = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "Task:" + mCount.getAndIncrement()) }
    }

    /**
     * startGuardianAngel 启动守护执行线程（定时任务）
     */
    fun startGuardianAngel(runnable: () -> Unit, delay: Long, unit: TimeUnit) {
        Logger.debug("Start to run ScheduleTask.")
        // Same reuse rule as for reconnect, applied to the separate guardian executor, so the two
        // task kinds never share a thread.
        if (null != guardianAngel) {
            if (guardianAngel!!.isShutdown) {
                initGuardianAngel()
            }
        } else {
            initGuardianAngel()
        }
        guardianAngel!!.schedule(Runnable {
            runnable()
        }, delay, unit)
    }

    /**
     * shutDownGuardianAngel
     * 关闭任务线程
     */
    fun shutDownGuardianAngel() {
        if (null != guardianAngel) {
            if (!guardianAngel!!.isShutdown) {
                guardianAngel!!.shutdownNow()
                guardianAngel = null
            }
        }
    }

    /**
     * Creates the guardian executor.
     */
    private fun initGuardianAngel() {
        Logger.debug("Start to init Scheduled Executor.")
        val mCount = AtomicInteger(1)
        guardianAngel = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "Task:" + mCount.getAndIncrement()) }
    }

}
