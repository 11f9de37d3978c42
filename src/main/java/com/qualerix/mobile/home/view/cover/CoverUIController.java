/*
 * Runs the cover's animation steps one at a time from a FIFO queue of task strings. enqueueCommand
 * maps IN to move_up then spring, and OUT to move_down then dismiss, and starts the queue only
 * when no step is running. The fragment's end listeners then call runNextTask to start the next
 * step. busy turns off only when the queue is found empty, and after the dismiss step the queue
 * and fragment reference are dropped.
 */
package com.qualerix.mobile.home.view.cover;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.thread.ThreadManager;
import com.qualerix.mobile.lib.base.util.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 处理动画执行顺序问题
 */

public class CoverUIController {

    /**
     * Held weakly so the controller does not keep the fragment alive.
     */
    private WeakReference<CoverDialogFragment> fragmentRef;
    private LinkedList<String> taskQueue = new LinkedList<>();
    /**
     * True from the first task taken off the queue until runNextTask finds the queue empty.
     */
    private boolean busy;

    public CoverUIController(CoverDialogFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * 出队列
     */
    public void runNextTask() {

        // A queue set to null by release counts as empty.
        if (isQueueEmpty()) {
            busy = false;
            LogUtil.debug("dequeue but queue is empty finish all animation");
            return;
        }

        busy = true;
        String taskFlag = taskQueue.poll();
        LogUtil.debug("dequeue task is =" + taskFlag);

        // Empty entries are skipped by recursing to the next one.
        if (TextUtils.isEmpty(taskFlag)) {
            runNextTask();
        } else {
            switch (taskFlag) {
                case "move_up":
                    fragmentRef.get().animateIn();
                    break;
                case "spring":
                    fragmentRef.get().springLayers();
                    break;
                case "move_down":
                    fragmentRef.get().animateOut();
                    break;
                case "dismiss":
                    // Dismissal runs 10 ms later through ThreadManager; release then drops the
                    // queue and the fragment reference.
                    ThreadManager.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragmentRef.get().dismissAllowingStateLoss();
                            release();
                        }
                    }, 10);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 判断队列是否为空
     */
    private boolean isQueueEmpty() {
        return taskQueue == null ? true : taskQueue.isEmpty();
    }

    /**
     * 清空队列
     */
    private void clearQueue() {
        if (taskQueue != null) {
            taskQueue.clear();
            taskQueue = null;
        }
    }

    /**
     * 释放资源
     */
    private void release() {
        clearQueue();
        this.fragmentRef = null;
    }

    /**
     * 入队列
     */
    public void enqueueCommand(@Command String command) {

        if (!TextUtils.isEmpty(command)) {
            switch (command) {
                case Command.IN:
                    taskQueue.offer("move_up");
                    taskQueue.offer("spring");
                    LogUtil.debug("enqueue tasks move_up ;spring.");
                    break;
                case Command.OUT:
                    // Only OUT recreates a queue that release set to null.
                    if (taskQueue == null) {
                        taskQueue = new LinkedList<>();
                    }
                    taskQueue.offer("move_down");
                    taskQueue.offer("dismiss");
                    LogUtil.debug("enqueue tasks move_down ;dismiss ;");
                    break;

                default:
                    LogUtil.warn("CoverUIController command not support ");
                    break;
            }
        }
        // While busy, new tasks wait until the running step's end listener calls runNextTask.
        if (!busy) {
            runNextTask();
        }
    }

    /**
     * SOURCE retention: the annotation only steers lint and the IDE toward IN or OUT and is gone
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Command {
        String IN = "in";
        String OUT = "out";
    }
}
