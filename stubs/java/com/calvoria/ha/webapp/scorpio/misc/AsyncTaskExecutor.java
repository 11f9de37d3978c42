// Stand-in for com.calvoria.ha.webapp.scorpio.misc.AsyncTaskExecutor (LifeSmart JS-bridge kit, missing
// from the project): runs work on background threads made by AsyncTaskThreadFactory.
package com.calvoria.ha.webapp.scorpio.misc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncTaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new AsyncTaskThreadFactory());

    private AsyncTaskExecutor() {
    }

    public static void runOnAsyncThread(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
