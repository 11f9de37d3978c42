package com.qualerix.mobile.base.threadpool

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 线程池工具：后台任务、定时任务和主线程回调
 */
object ThreadPoolHelper {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val threadPool: ExecutorService = Executors.newCachedThreadPool()

    /**
     * All scheduled tasks share this executor, so shutDownScheduledTask() stops every one of them;
     * the next startScheduleTask() builds a new executor.
     */
    private var scheduledPool: ScheduledExecutorService? = null

    @Synchronized
    private fun scheduledPool(): ScheduledExecutorService {
        val pool = scheduledPool
        if (pool != null && !pool.isShutdown) return pool
        return Executors.newScheduledThreadPool(1).also { scheduledPool = it }
    }

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    fun runOnUiThread(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    /**
     * Posts to the main thread after delay milliseconds.
     */
    fun runOnUiThread(runnable: Runnable, delay: Long) {
        mainHandler.postDelayed(runnable, delay)
    }

    fun threadExecute(runnable: Runnable) {
        threadPool.execute(runnable)
    }

    fun <T> threadSubmit(callable: Callable<T>): Future<T> {
        return threadPool.submit(callable)
    }

    fun threadSubmit(runnable: Runnable): Future<*> {
        return threadPool.submit(runnable)
    }

    /**
     * Repeats every period milliseconds after initialDelay milliseconds.
     */
    fun startScheduleTask(runnable: Runnable, initialDelay: Long, period: Long) {
        scheduledPool().scheduleAtFixedRate(runnable, initialDelay, period, TimeUnit.MILLISECONDS)
    }

    /**
     * Runs once after delay.
     */
    fun startScheduleTask(runnable: Runnable, delay: Long, unit: TimeUnit) {
        scheduledPool().schedule(runnable, delay, unit)
    }

    @Synchronized
    fun shutDownScheduledTask() {
        scheduledPool?.shutdownNow()
        scheduledPool = null
    }
}
