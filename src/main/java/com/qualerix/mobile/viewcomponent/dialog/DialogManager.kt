/*
 * Shows dialogs one at a time, in priority order. enqueue stores a dialog and sets the shared
 * dismiss listener on it, and it shows the dialog at once only if nothing is running. Each
 * dismissal calls dequeue, which shows the next dialog or clears isRunning when the queue is
 * empty.
 */
package com.qualerix.mobile.viewcomponent.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.support.annotation.IntRange

import com.qualerix.mobile.base.logger.Logger

import java.util.Comparator
import java.util.concurrent.PriorityBlockingQueue

/**
 * desc   : Dialog 队列管理
 */
object DialogManager {

    /**
     * This is only the queue's initial capacity, because PriorityBlockingQueue grows without
     * bound.
     */
    private const val QUEUE_MAX = 10
    private var isRunning = false
    /**
     * This orders by ascending priority, so lower numbers are shown first. With 0..1000 the
     * subtraction cannot overflow, and ties have no guaranteed order.
     */
    private var dialogQueue: PriorityBlockingQueue<Node> = PriorityBlockingQueue(QUEUE_MAX, Comparator { o1, o2 -> o1.priority - o2.priority })
    private var dialogDismissListener: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener {
        Logger.debug("dialog has dismiss dialog=$it")
        dequeue()
    }

    private fun isQueueEmpty(): Boolean {
        return dialogQueue.isEmpty()
    }

    fun enqueue(@IntRange(from = 0, to = 1000) priority: Int, dialog: Dialog?) {
        if (dialog == null) {
            return
        }
        Logger.debug("equeue is called priority=$priority ;className=${dialog.javaClass.simpleName}")
        dialogQueue.add(Node(priority, dialog))
        // This replaces any dismiss listener the caller set on the dialog.
        dialog.setOnDismissListener(dialogDismissListener)
        if (isRunning.not()) {
            // 未推送状态，执行推送
            dequeue()
        }
    }

    private fun dequeue() {
        if (isQueueEmpty()) {
            // 判断了队列是否为空
            Logger.debug("dequeue is called  queue is empty so queue task  has been finish")
            isRunning = false
            return
        }

        // isRunning stays true while a shown dialog is open, so later enqueues wait for its
        // dismissal.
        isRunning = true
        val node = dialogQueue.poll()
        if (node != null) {
            Logger.debug("dequeue is called priority = ${node.priority }node = ${node.dialog.javaClass.simpleName}")
            node.dialog.show()
        } else {
            Logger.error("dequeue check node is null so continue dequeue ")
            dequeue()
        }
    }

    class Node(internal var priority: Int, internal var dialog: Dialog)
}
