/*
 * Holds the signed-in user for the whole process and coordinates token refreshes. The user is read
 * lazily from account storage into mUser. Every getter goes through isUserValid, which also copies
 * the id, name and token into AppCenter.appUserInfo. Refreshes run through EventBus: an
 * EventRefreshNode starts one refresh for the current node, and the resulting succeed or failed
 * event either runs every queued node's success callback or moves on to the next queued node. The
 * instance must exist before events are posted, because it registers itself on the default bus
 * when it is constructed.
 */
package com.qualerix.mobile.core.account

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper
import com.qualerix.mobile.core.account.model.UserInfoBean
import com.qualerix.mobile.core.account.model.event.EventRefreshFailed
import com.qualerix.mobile.core.account.model.event.EventRefreshNode
import com.qualerix.mobile.core.account.model.event.EventRefreshSucceed
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.database.entity.User
import com.qualerix.mobile.core.storage.RKStorageCenter
import com.qualerix.mobile.log.log.LogCenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RKAccountCenter private constructor() {

    companion object {
        /**
         * 单例
         */
        @get:JvmName("instance")
        val instance: RKAccountCenter by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            // Created once on first access; the synchronized lazy makes concurrent first calls
            // share one instance.
            RKAccountCenter()
        }

        /**
         * Same as instance; the property's JVM getter is renamed so both forms can exist.
         */
        fun getInstance(): RKAccountCenter = instance
    }

    /**
     * Cached copy of the stored user; null means it was not loaded yet or was released, and the
     * next validity check reloads it.
     */
    private var mUser: User? = null
    var userInfo : UserInfoBean? = null

    // Property forms of the getters below, for Kotlin callers; their JVM getters are renamed so
    // both forms can exist.
    val userName: String @JvmName("userName") get() = getUserName()
    val userId: String @JvmName("userId") get() = getUserId()
    val userToken: String @JvmName("userToken") get() = getUserToken()
    /**
     * Each property calls its getter on every read, so each read repeats the validity check and
     * its side effects.
     */
    val user: User? @JvmName("user") get() = getUser()

    /**
     * The guard makes the single instance subscribe once; the refresh handlers below receive
     * nothing until this runs.
     */
    init {
        //IF THE RKAccountCenter IS NOT REGISTER,SO REGISTER IT.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /**
     * 获取userName
     */
    fun getUserName(): String {
        // An invalid or absent user yields an empty string, never null.
        return if (isUserValid()) {
            Logger.debug("Get the userName: ${mUser!!.userName}")
            mUser!!.userName
        } else {
            Logger.error("The uer is invalid.")
            ""
        }
    }

    fun getSaveUserName(): String {
        // Reads storage directly and skips mUser and the validity check, so it returns the saved
        // name even for a user that isInValid flags.
        val user = RKStorageCenter.account().getUser()
        if (user == null) {
            Logger.error("get Save user is null")
            return ""
        }
        return user.userName
    }

    /**
     * 获取userId
     */
    fun getUserId(): String {
        return if (isUserValid()) {
            Logger.debug("Get the userId: ${mUser!!.userId}")
            mUser!!.userId
        } else {
            Logger.error("The uer is invalid.")
            ""
        }
    }

    /**
     * 获取token
     */
    fun getUserToken(): String {
        return if (isUserValid()) {
            Logger.debug("Get the accessToken.")
            mUser!!.accessToken
        } else {
            Logger.error("The uer is invalid.")
            ""
        }
    }

    /**
     * 获取用户信息
     */
    fun getUser(): User? {
        return if (isUserValid()) {
            Logger.debug("Get the cached user.")
            mUser
        } else {
            Logger.error("The uer is invalid.")
            null
        }
    }

    /**
     * 获取用户信息是否有效
     */
    fun isUserValid() : Boolean {
        //IF THE CACHE USER IS EMPTY, SO GET USER FROM DATABASE.
        if (mUser == null) {
            Logger.warn("The cache user is empty, so get user form DB.")
            // A null result leaves mUser null, so storage is queried again on the next call.
            mUser = RKStorageCenter.account().getUser()
        }

        //IF THE USER IS EMPTY OR INVALID, RETURN FALSE.
        if (mUser == null || mUser!!.isInValid) {
            Logger.error("The user is empty.")
            return false
        } else {
            //SYNC THE USER INFO TO THE APP CENTER.
            AppCenter.appUserInfo.userId = mUser?.userId ?: ""
            AppCenter.appUserInfo.userName = mUser?.userName ?: ""
            AppCenter.appUserInfo.userToken = mUser?.accessToken ?: ""
        }

        return true
    }

    /**
     * 刷新用户信息缓存
     */
    fun refreshCacheUser() {
        Logger.debug("The user info is update, so refresh it.")

        // Replaces the cache unconditionally; if storage holds no user, the AppCenter fields
        // become empty strings.
        mUser = RKStorageCenter.account().getUser()

        AppCenter.appUserInfo.userId = mUser?.userId ?: ""
        AppCenter.appUserInfo.userName = mUser?.userName ?: ""
        AppCenter.appUserInfo.userToken = mUser?.accessToken ?: ""

        // UPDATE THE LOG USER INFO
        LogCenter.instance.setUserInfo(mUser.rkToJSON())
    }

    /**
     * 获取真实的有效时间
     */
    fun getRealExpiresIn(expiresIn: Long): Long {
        // Turns a lifetime in seconds into an absolute expiry in epoch seconds, one hour early;
        // with now at 1,000,000 s and expiresIn at 7200, the result is 1,003,600. An expiresIn
        // under 3600 gives a time already past.
        return ((System.currentTimeMillis() / 1000) + expiresIn) - 3600
    }

    /**
     * 开启Channel链接
     */
    fun openServerChannel() {
        // Starts the channel service on a pool thread so the caller does not block.
        ThreadPoolHelper.threadExecute(Runnable {
            ChannelCenter.instance.startService()
        })
    }

    /**
     * 账号模块释放
     */
    fun release() {
        Logger.info("Start to release the device manager.")
        // Clearing the cache makes the next getter reload the user from storage.
        mUser = null

        //DO VOICE ACCOUNT RELEASE IF YOU NEED.
        voiceAccountRelease()
    }

    /**
     * 线程模块，收到有新的刷新事件时，进行相关的刷新操作
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onStartToRefresh(refreshNode: EventRefreshNode?) {

        // Runs on EventBus's background thread; a null node or an empty token ends here without
        // posting any event.
        val refreshToken = refreshNode?.refreshToken

        //IF REFRESHTOKEN IS EMPTY, DON'T REFRESH, AND THEN RETURN.
        if (refreshToken.isNullOrEmpty()) {
            Logger.warn("The event refresh is empty ,so poll the node from the queue and refresh.")
            return
        }

        //IF THERE IS NO CURRENT REFRESH NODE, SEND THE REFRESH FAILED EVENT.
        if (mRefreshNodeAtomic.get() == null) {
            Logger.warn("The Current RefreshNode is empty ,Send the refresh failed event.")
            EventBus.getDefault().post(EventRefreshFailed())
            return
        }

        Logger.debug("Start to refreshToken.")
        refreshToken(refreshToken, object : VoidCallback {
            override fun onSucceed() {
                Logger.debug("The refresh succeed. so send succeed messages.")

                //REFRESH SUCCEED SEND LOGIN SUCCEED MSG
                if (mRefreshNodeAtomic.get() != null) {
                    Logger.debug("Call the is success callback.")
                    // The current node's callback gets the result directly, and the event that
                    // follows settles the nodes still queued.
                    mRefreshNodeAtomic.get()?.callback?.onSucceed()
                }

                Logger.debug("Send the refresh succeed event.")
                EventBus.getDefault().post(EventRefreshSucceed())
            }

            override fun onFailed(code: String, message: String) {
                Logger.warn("The refresh failed.")

                //REFRESH FAILED SEND LOGIN FAILED MSG
                if (mRefreshNodeAtomic.get() != null) {
                    Logger.warn("Call the is fail callback.")
                    mRefreshNodeAtomic.get()?.callback?.onFailed(code, message)
                }

                Logger.warn("Send the refresh failed event.")
                EventBus.getDefault().post(EventRefreshFailed())
            }
        })
    }

    /**
     * 线程模块，收到刷新成功事件，进行下一个请求的刷新工作
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onRefreshSucceed(refreshSucceed: EventRefreshSucceed?) {
        // Handled on a separate async thread; a null event is ignored.
        if (refreshSucceed == null) {
            Logger.warn("The event message is empty, so do nothing.")
            return
        }

        // With nothing queued, the cycle ends by clearing the current node.
        if (mRefreshQueue.size < 1) {
            Logger.debug("The refresh queue is empty. so do nothing.")
            mRefreshNodeAtomic.getAndSet(null)
            return
        }

        //IF THE REFRESH QUEUE IS NOT EMPTY, TRAVERSE SEND THE FRESH SUCCEED MESSAGE ONE BY ONE.
        Logger.debug("The refresh succeed message is received.")
        if (mRefreshNodeAtomic.get() == null) {
            Logger.debug("The current refresh node is empty. so get refresh for the queue.")
            mRefreshNodeAtomic.getAndSet(mRefreshQueue.peek())
        }

        //LOOP POLL THE QUEUE UNTIL IT IS EMPTY, POSTING EACH NODE'S SUCCESS CALLBACK ONCE.
        while (mRefreshNodeAtomic.get() != null) {
            val node = mRefreshQueue.poll()
            mRefreshNodeAtomic.getAndSet(node)
            if (node != null) respHandler.post(Runnable {
                Logger.debug("Call the is success callback.")
                node.callback?.onSucceed()
            })
        }

        // Leaves no current node and an empty queue.
        mRefreshNodeAtomic.getAndSet(null)
        mRefreshQueue.clear()
    }

    /**
     * 线程模块，收到刷新失败事件，停止后续队列中所有刷新操作
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onRefreshFailed(refreshFailed: EventRefreshFailed?) {
        // A failure settles only one step: the handler takes the next queued node and reposts it
        // on the bus for another refresh attempt.
        if (refreshFailed == null) {
            Logger.warn("The event message is empty, so do nothing.")
            return
        }

        // An empty queue ends the cycle with no current node.
        if (mRefreshQueue.size < 1) {
            Logger.debug("The refresh queue is empty. so do nothing.")
            mRefreshNodeAtomic.getAndSet(null)
            return
        }

        Logger.debug("The refresh failure message is received.")
        mRefreshNodeAtomic.getAndSet(mRefreshQueue.poll())

        Logger.debug("The CurrentLoginNode: ${mRefreshNodeAtomic.get()}")
        if (mRefreshNodeAtomic.get() != null) {
            Logger.debug("The refresh failed and the RefreshQueue have some refreshNode, so send the refresh message.")
            EventBus.getDefault().post(mRefreshNodeAtomic.get())
            Logger.debug("The RefreshQueue size: ${mRefreshQueue.size}")
        }
    }
}
