/*
 * Builds non-daemon threads for an executor, and each thread lowers its own priority to Android's
 * background level before running the submitted task.
 */
package com.calvoria.ha.webapp.scorpio.misc;

import java.util.concurrent.ThreadFactory;

public class AsyncTaskThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(final Runnable r) {
        Runnable backgroundTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure to change the priority is only printed, so the task still runs.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                r.run();
            }
        };
        Thread thread = new Thread(backgroundTask, "LifeSmart JSBridge AsyncTaskExecutor");
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        return thread;
    }
}
