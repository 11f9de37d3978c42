/*
 * Runs two separate jobs for media playback: a repeating task fired once per second on the main
 * thread, and a serial queue of 15-step seek requests. For the timer, a single-thread scheduled
 * executor only posts message 1 to a main-looper Handler, and that Handler runs the stored
 * Runnable. For seeks, enqueueSeekTo appends a type and starts draining when idle. dequeueNext
 * polls one entry, executeSeekTo turns it into a target offset and calls MediaManager.seekTo, and
 * both seek callbacks call dequeueNext again, so only one seek is in flight at a time. Once the
 * queue is empty, the seeking flag clears and the OnFinishedListener is notified.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaSeekToData;
import com.qualerix.mobile.lib.xbase.media.MediaManager;
import com.qualerix.mobile.lib.xbase.media.callback.SeekToCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MediaPositionHelper {
    /**
     * SOURCE retention means the annotation only marks which String constants the seek-type
     * parameter accepts; it is not present at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SeekToType {
        String FF_15 = "ff_15";   //快进15
        String RW_15 = "fw_15";   //快退15
    }

    /**
     * Replaced on every startTask call and set to null by stopTask, so null means no timer is
     * running.
     */
    private ScheduledExecutorService executor;
    /**
     * Holds the last Runnable given to startTask and is still kept after stopTask.
     */
    private Runnable task;
    /**
     * FIFO of pending seek types: offer adds at the tail and poll takes from the head.
     */
    private LinkedList<String> seekQueue = new LinkedList<>();
    //是否正在seekTo中 由于seek操作异步 所以需要队列去执行
    private boolean seeking;
    private OnFinishedListener callback;


    /**
     * 注册回调 队列任务执行完毕回调
     */
    public void setCallback(OnFinishedListener callback) {
        this.callback = callback;
    }

    private void notifyFinished() {
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Bound to the main looper, so the task runs on the main thread even though the ticks come
     * from the executor thread; only message 1 is handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (task != null) {
                    task.run();
                }
            }
        }
    };

    /**
     * 每秒在主线程执行一次Runnable 单线程定时
     */
    public void startTask(Runnable runnable) {
        LogUtil.debug("startTask is called ");
        if (runnable == null) {
            LogUtil.error("runnable is null !!!!!");
            return;
        }
        // Shuts down any earlier executor so a second startTask call does not leave two timers
        // posting ticks.
        if (null != executor) {
            executor.shutdownNow();
            executor = null;
        }
        executor = Executors.newSingleThreadScheduledExecutor();
        task = runnable;
        // The first tick comes after 1000 ms and then every 1000 ms at a fixed rate; the executor
        // thread does nothing but post the message.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 结束任务
     */
    public void stopTask() {
        if (executor == null) {
            LogUtil.error("mExecuteTaskService is null do nothing");
            return;
        }
        // shutdownNow cancels future ticks, but a message already posted to the Handler can still
        // run the task once more.
        executor.shutdownNow();
        executor = null;
    }

    /**
     * 压入seekTo任务到Queue中
     */
    public void enqueueSeekTo(@SeekToType String seekToType) {
        if (TextUtils.isEmpty(seekToType)) {
            LogUtil.error("handlerSeekToTask seekToType is empty");
            return;
        }
        // The entry is queued even while a seek is in flight, and the seek callback's call to
        // dequeueNext picks it up later.
        seekQueue.offer(seekToType);
        // Draining starts only when idle, which keeps at most one seek outstanding.
        if (!seeking) {
            dequeueNext();
        }
    }

    /**
     * 消费队列中的任务
     */
    private void dequeueNext() {
        // dequeueNext is the only place that calls notifyFinished, so the listener fires once each
        // time the queue has been fully drained.
        if (isQueueEmpty()) {
            seeking = false;
            LogUtil.debug("dequeue but queue is empty finish all seekTo task");
            notifyFinished();
        } else {
            seeking = true;
            String seekToTask = seekQueue.poll();
            // An empty entry is skipped by recursing to the next one.
            if (TextUtils.isEmpty(seekToTask)) {
                LogUtil.error("dequeue is called  seekToTask is empty so continue");
                dequeueNext();
            } else {
                LogUtil.debug("dequeue task is =" + seekToTask);
                executeSeekTo(seekToTask);
            }
        }

    }

    /**
     * 根据类型计算目标位置并执行seekTo
     */
    private void executeSeekTo(String seekToType) {
        // The -1 stays for an unrecognised type, so the range check below rejects it.
        int targetOffset = -1;
        int currentOffset = MediaHelper.getInstance().getCurrentOffset();
        int duration = MediaHelper.getInstance().getDuration();
        switch (seekToType) {
            case SeekToType.FF_15:
                targetOffset = currentOffset + 15;
                break;
            case SeekToType.RW_15:
                targetOffset = currentOffset - 15;
                break;
            default:
                break;
        }
        // Worked example: current 10 with RW_15 gives -5 and is skipped. Current 100 with duration
        // 110 and FF_15 gives 115 > 110 and is skipped. With duration 200 the target 115 is sent.
        // A skipped entry moves on without calling MediaManager.
        if (targetOffset < 0 || duration < 0 || targetOffset > duration) {
            LogUtil.error("executeSeekTo target offset or duration illegal");
            dequeueNext();
        } else {
            LogUtil.debug("executeSeekTo targetOffset=" + targetOffset + " ;duration=" + duration);
            // The result comes back through seekToCallback, which is what advances the queue.
            MediaManager.getInstance().seekTo(targetOffset, duration, seekToCallback);
        }
    }

    /**
     * Both branches call dequeueNext, so a failed seek does not stall the remaining entries.
     */
    private SeekToCallback seekToCallback = new SeekToCallback() {
        @Override
        public void onSucceed(MediaSeekToData data) {
            LogUtil.debug("executeSeekTo success data =" + data.toString());
            // Stores the offset that the seek result reports, not the locally computed target.
            MediaHelper.getInstance().updatePosition(data.getOffset());
            dequeueNext();
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            LogUtil.error("errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
            dequeueNext();
        }
    };

    private boolean isQueueEmpty() {
        return seekQueue == null || seekQueue.isEmpty();
    }

    /**
     * Called from dequeueNext once every queued seek has been handled or skipped.
     */
    public interface OnFinishedListener {
        /**
         * seekTo队列消费完毕回调
         */
        void onFinished();
    }
}
