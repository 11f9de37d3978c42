/*
 * Process-wide singleton that sends background work to the shared ThreadPoolHelper executor.
 * Delayed work goes to a Handler bound to the main looper, so delayed runnables run on the UI
 * thread whichever thread posts them.
 */
package com.qualerix.mobile.lib.base.thread;

import android.os.Handler;
import android.os.Looper;

import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;

/**
 * 线程管理：后台任务交给线程池，延时任务回到主线程执行
 */
public class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        ThreadPoolHelper.INSTANCE.threadExecute(runnable);
    }

    /**
     * Runs on the main thread after delayMillis milliseconds.
     */
    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
