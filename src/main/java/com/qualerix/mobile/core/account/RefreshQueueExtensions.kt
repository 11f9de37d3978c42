/*
 * Serializes token refreshes so that only one runs at a time. Each request becomes an
 * EventRefreshNode in a bounded queue, and the node at the head is held in mRefreshNodeAtomic and
 * posted on the EventBus. refreshTokenIfNeed decides from the stored expiry whether a refresh is
 * needed, and refreshToken(callback) enqueues one through push. refreshToken(refreshToken,
 * callback) makes the HTTP call through RefreshQueueApi, writes new tokens into storage on
 * success, and falls back to a fresh login on most failures. push dispatches nothing while
 * mRefreshNodeAtomic is non-null, so the next queued node is posted only after that reference has
 * been cleared.
 */
package com.qualerix.mobile.core.account

import android.os.Handler
import android.os.Looper
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.extension.rkGetString
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper
import com.qualerix.mobile.core.BaseLibrary
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.account.model.LoginResultBean
import com.qualerix.mobile.core.account.model.event.EventRefreshNode
import com.qualerix.mobile.core.storage.RKStorageCenter
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

/**
 *  为了保证刷新的原子性，同一时间内我们只能刷新一次，
 *  对此，我们引入了队列，将请求加入到刷新队列中，当前一个刷新完成后，下一个继续执行。
 */

private var refreshQueueApi =
    RefreshQueueApi()

/**
 * 刷新队列
 */
val mRefreshQueue: LinkedBlockingQueue<EventRefreshNode> =
    LinkedBlockingQueue<EventRefreshNode>(100)

/**
 * 当前刷新的节点
 */
val mRefreshNodeAtomic: AtomicReference<EventRefreshNode> = AtomicReference()

/**
 * 用来在进行Http响应返回后，切换到主线程来做串行处理
 */
val respHandler = Handler(Looper.getMainLooper())

/**
 * 线程锁
 */
private val mLock = ReentrantLock()

/**
 * Compares the cached user's expiry with the current time in epoch seconds, then either reuses the
 * token or queues a refresh; with no cached user it fails with PARAM_INVALID naming "user".
 */
fun RKAccountCenter.refreshTokenIfNeed(callback: VoidCallback) {

    if (RKAccountCenter.instance.user == null) {
        callback.onFailed(
            MobileCoreError.PARAM_INVALID.CODE,
            String.format(
                MobileCoreError.PARAM_INVALID.MSG,
                "user"
            )
        )
        return
    }

    // expiresIn is treated as an absolute deadline in epoch seconds: with expiresIn 1000, a clock
    // reading of 999 seconds reuses the token and 1000 triggers a refresh.
    val needRefreshToken = System.currentTimeMillis() / 1000 >= RKAccountCenter.instance.user!!.expiresIn

    return if (!needRefreshToken) {
        Logger.debug("The saved token is valid, so don't to refresh it.")
        // The token is still valid, so the cached user is reloaded and the server channel opened
        // before success is reported, with no network call.
        RKAccountCenter.instance.refreshCacheUser()
        RKAccountCenter.instance.openServerChannel()
        callback.onSucceed()
    } else {
        refreshToken(callback)
    }
}

/**
 * Queues a refresh of the stored refresh token; on failure the stored user info is cleared and
 * BaseLibrary released before the caller is told, so a failed refresh leaves no stored user.
 */
fun RKAccountCenter.refreshToken(callback: VoidCallback) {

    if (!RKAccountCenter.instance.isUserValid()) {
        Logger.error("The user is empty.")
        callback.onFailed(
            MobileCoreError.PARAM_INVALID.CODE,
            String.format(
                MobileCoreError.PARAM_INVALID.MSG,
                "user"
            )
        )
        return
    }
    push(RKAccountCenter.instance.user!!.refreshToken, object :
        VoidCallback {
        override fun onSucceed() {
            // 刷新成功后，更新一次本地内存中的用户
            RKAccountCenter.instance.refreshCacheUser()
            callback.onSucceed()
        }

        override fun onFailed(code: String, message: String) {
            RKStorageCenter.account().clearUserInfo()
            BaseLibrary.release()
            callback.onFailed(code, message)
        }
    })

}

/**
 * Adds a node, and if no node is current, takes the queue head, marks it current and posts it;
 * otherwise the new node waits in the queue.
 */
private fun push(refreshToken: String, callback: VoidCallback) {

    // add returns false rather than blocking once 100 nodes are pending; the caller is then failed
    // with REFRESH_QUEUE and nothing is posted.
    if (!mRefreshQueue.add(EventRefreshNode(refreshToken, callback))) {
        Logger.warn("The refresh queue is full, so can't add it.")
        callback.onFailed(MobileCoreError.REFRESH_QUEUE.CODE, MobileCoreError.REFRESH_QUEUE.MSG)
        return
    }

    Logger.debug("The CurrentRefreshNode: ${mRefreshNodeAtomic.get()}")

    // The lock makes the check of the current node and the poll-and-set a single step, so two
    // concurrent pushes cannot both find no current node and post two refreshes.
    mLock.lock()

    try {
        // 如果不为空，则认为有节点正在刷新
        if (mRefreshNodeAtomic.get() != null) {
            Logger.debug("Now is the refresh token, so to wait.")
            // Returning inside try still runs finally, so the lock is released.
            return
        }
        // 发送刷新Event EventRefreshNode
        Logger.debug("The Current refreshNode is empty ,Send the refresh message.")
        // The polled node is the queue head, not necessarily the one just added: if A is already
        // waiting, pushing B posts A.
        val item = mRefreshQueue.poll()
        if (item != null) {
            mRefreshNodeAtomic.getAndSet(item)
            EventBus.getDefault().post(item)
        }
        Logger.debug("The RefreshQueue size: ${mRefreshQueue.size}")
    } finally {
        mLock.unlock()
    }
}

/**
 * Performs the refresh call itself. A null or invalid response fails with RESPONSE_TRANSFORM; a
 * valid one updates the stored user's tokens and expiry, then reloads the cached user.
 */
fun RKAccountCenter.refreshToken(refreshToken: String, callback: VoidCallback) {
    refreshQueueApi.refreshToken(refreshToken, object :
        RKCallback<LoginResultBean> {
        override fun onSucceed(data: LoginResultBean?) {
            if (data == null || !data.isValid()) {
                Logger.error(MobileCoreError.RESPONSE_TRANSFORM.MSG)
                callback.onFailed(
                    MobileCoreError.RESPONSE_TRANSFORM.CODE,
                    MobileCoreError.RESPONSE_TRANSFORM.MSG
                )
                return
            }

            val tmpUser = RKStorageCenter.account().getUser()
            // With no stored user the new tokens are dropped, yet the call still reports success.
            if (tmpUser != null) {
                tmpUser.accessToken = data.access_token
                tmpUser.refreshToken = data.refresh_token
                // getRealExpiresIn converts expires_in into the deadline that refreshTokenIfNeed
                // later compares with the clock.
                tmpUser.expiresIn = RKAccountCenter.instance.getRealExpiresIn(data.expires_in)
                RKStorageCenter.account().updateUser(tmpUser)
            }
            // 刷新成功后，更新一次本地内存中的用户
            RKAccountCenter.instance.refreshCacheUser()
            callback.onSucceed()
        }

        // An "error" value of invalid_grant in the failure message means the refresh token itself
        // was rejected, so the failure is passed straight on with no login retry.
        override fun onFailed(code: String, message: String) {
            // 账号出现了问题，不应该再走下一步，业务层应作出变换，是否应该重新去请求登录
            if ("invalid_grant" == message.rkGetString(
                    "error"
                )
            ) {
                callback.onFailed(code, message)
                return
            }

            // 如果失败走最终兜底，在新线程中重新请求登录
            ThreadPoolHelper.threadExecute(object : Runnable {
                // Any other failure retries with a full login on a worker thread, using the cached
                // user name and password; the login's outcome is relayed to the caller as it is.
                override fun run() {
                    if (RKAccountCenter.instance.user == null) {
                        callback.onFailed(code, message)
                        return
                    }
                    val loginUserName = RKAccountCenter.instance.user!!.userName
                    val loginPassword = RKAccountCenter.instance.user!!.passWord
                    RKAccountCenter.instance.login(loginUserName, loginPassword, false, object :
                        VoidCallback {
                        override fun onSucceed() {
                            callback.onSucceed()
                        }

                        override fun onFailed(code: String, message: String) {
                            callback.onFailed(code, message)
                        }
                    })
                }
            })
        }
    })
}
