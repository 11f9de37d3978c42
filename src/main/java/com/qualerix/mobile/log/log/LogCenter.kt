/*
 * Builds a shared log-service client from temporary STS credentials and uploads structured log
 * entries through it on a background thread. Both public upload calls go through uploadLog. It
 * first asks getLogClient for a client whose token is still valid, then builds one log group
 * holding a single entry of session, account, app, phone, type, content and time fields, and posts
 * it asynchronously. getLogClient queues waiting completions so that concurrent callers share one
 * credential request, and all queued completions are run and cleared when that request answers.
 */
package com.qualerix.mobile.log.log

import android.content.Context

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.phone.PhoneCenter
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper
import com.qualerix.mobile.base.utils.AppUtils
import com.qualerix.mobile.base.utils.generateUUID
import com.qualerix.mobile.log.alilog.ClientConfiguration
import com.qualerix.mobile.log.alilog.LOGClient
import com.qualerix.mobile.log.alilog.LogException
import com.qualerix.mobile.log.alilog.core.auth.CredentialProvider
import com.qualerix.mobile.log.alilog.core.auth.StsTokenCredentialProvider
import com.qualerix.mobile.log.alilog.core.callback.CompletedCallback
import com.qualerix.mobile.log.alilog.model.Log
import com.qualerix.mobile.log.alilog.model.LogGroup
import com.qualerix.mobile.log.alilog.request.PostLogRequest
import com.qualerix.mobile.log.alilog.result.PostLogResult
import com.qualerix.mobile.log.sts.STSHelper
import com.qualerix.mobile.log.sts.STSResult

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Private constructor; the only instance is reached through instance.
 */
class LogCenter private constructor() {


    companion object {
        /**
         * Created on first access, which runs init and so starts a credential fetch.
         */
        val instance: LogCenter by lazy { LogCenter() }

        /**
         * Empty until the first successful fetch, then replaced by a new UUID on each success, so
         * entries uploaded between two refreshes share one value.
         */
        var sessionId = ""
        private const val endpoint = "https://cn-hangzhou.log.aliyuncs.com"
        private const val logStore_crash = "crash"
        /**
         * Appended when app info reports a debug build, so "crash" becomes "crash_dev".
         */
        private const val logStoreSuffix = "_dev"
    }

    /**
     * Null until a fetch succeeds and the client is built; replaced on every later refresh.
     */
    private var logClient: LOGClient? = null
    /**
     * Sent as the "Account Info" field of every entry; empty until setUserInfo is called.
     */
    private var userInfo = ""

    /**
     * Completions waiting on the current credential request, and also the lock; a non-empty list
     * means a request is already running.
     */
    private var callbacks = mutableListOf<((Boolean) -> Unit)>()

    /**
     * Early fetch so a client may be ready before the first upload; the result is only logged.
     */
    init {
        getLogClient {
            Logger.debug("init: $it")
        }
    }

    /**
     * Calls complete with true at once when a client exists and its token is valid. Otherwise it
     * queues complete, and only the first queued caller requests credentials, so complete may run
     * later on whatever thread delivers that result.
     */
    private fun getLogClient(complete: (Boolean) -> Unit) {

        if (logClient == null || !STSHelper.instance.isSTSTokenValid()) {
            synchronized(callbacks) {
                // Checked again under the lock because another thread may have finished a refresh
                // after the unlocked test.
                if (logClient != null && STSHelper.instance.isSTSTokenValid()) {
                    complete.invoke(true)
                    return
                }
                callbacks.add(complete)
                // 已有请求在获取STS信息时，只排队等待回调
                if (callbacks.size > 1) {
                    return
                }
            }
            // Reached only by the first queued caller; later callers get their answer from the
            // loops below.
            STSHelper.instance.getStsInfo(object : RKCallback<STSResult.StsInfoBean> {
                override fun onSucceed(data: STSResult.StsInfoBean?) {
                    Logger.debug("getLogClient getStsInfo succeed")
                    try {
                        // If building the client throws, the previous client, or null, is kept and
                        // the exception is only logged.
                        val credentialProvider: CredentialProvider = StsTokenCredentialProvider(
                            data!!.accessKeyId,
                            data.accessKeySecret,
                            data.token
                        )
                        val conf = ClientConfiguration()
                        conf.connectionTimeout = 15 * 1000 // 连接超时，默认15秒
                        conf.socketTimeout = 15 * 1000 // socket超时，默认15秒
                        conf.maxConcurrentRequest = 5 // 最大并发请求书，默认5个
                        conf.maxErrorRetry = 2 // 失败后最大重试次数，默认2次
                        conf.isCachable = true
                        conf.connectType = ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI
                        logClient = LOGClient(
                            AppUtils.getApplicationContext() as Context,
                            endpoint,
                            credentialProvider,
                            conf
                        )
                    } catch (e: Exception) {
                         e.printStackTrace()
                        Logger.warn("getLogClient failed: $e")
                    }
                    // Runs after the try block, so a new session id is made even when building the
                    // client failed.
                    sessionId = generateUUID()
                    synchronized(callbacks) {
                        // Every waiter, including the first caller, receives true here; uploadLog
                        // checks logClient for null separately.
                        callbacks.forEach {
                            it.invoke(true)
                        }
                        // Emptying the list inside the lock lets the next caller with an expired
                        // token start a new request.
                        callbacks.clear()
                    }
                }

                override fun onFailed(code: String, message: String) {
                    Logger.debug("getLogClient getStsInfo failed: $code, $message")
                    // All waiters get false and no state changes, so the next call tries again.
                    synchronized(callbacks) {
                        callbacks.forEach {
                            it.invoke(false)
                        }
                        callbacks.clear()
                    }

                }

            })
        }else {
            // Fast path with no locking.
            complete.invoke(true)
        }
    }

    fun setUserInfo(userInfo: String) {
        this.userInfo = userInfo
    }

    /**
     * Returns at once; the entry is built and sent on the shared thread pool, into the store named
     * by app info.
     */
    fun upload(logTopic: LogTopic, type: String = "", content: String) {
        ThreadPoolHelper.threadExecute(Runnable {
            uploadLog(AppCenter.info.logStore, logTopic, type, content)
        })
    }

    /**
     * Always uses the fixed crash store and the CRASH topic.
     */
    fun uploadCrashLog(type: String = "", content: String) {
        ThreadPoolHelper.threadExecute(Runnable {
            uploadLog(logStore_crash, LogTopic.CRASH, type, content)
        })
    }


    /**
     * Results are only logged; the caller is never told whether the upload succeeded.
     */
    private fun uploadLog(logStore:String, logTopic: LogTopic, type: String, content: String) {
        Logger.debug("uploadLog: $logStore, $logTopic, $type, $content")

        try {
            getLogClient {
                // The credential request failed, so this entry is dropped, not retried.
                if (!it) {
                    Logger.error("The log client is invalid.")
                    return@getLogClient
                }
                // 生成log group
                val logGroup = LogGroup(logTopic.value, "Android")
                // 生成log
                val log = Log()
                log.PutContent("Session Id:", sessionId)
                log.PutContent("Account Info", userInfo)
                log.PutContent("App Info", AppCenter.info.rkToJSON())
                log.PutContent("Phone Info", PhoneCenter.info.rkToJSON())
                log.PutContent("Type", type)
                log.PutContent("Content", content)
                // The time is read when the entry is built on the pool thread, not when upload was
                // called.
                log.PutContent(
                    "Current Time",
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())
                )
                // 加入log group
                logGroup.PutLog(log)
                // 推送log
                val logStore = if(AppCenter.info.debug) "${logStore}${logStoreSuffix}" else logStore
                // In debug builds, logStore here already carries the suffix.
                val request = PostLogRequest(
                    AppCenter.info.logProject,
                    logStore,
                    logGroup
                )
                // Null when building the client threw; the safe call below then drops the entry.
                if (logClient == null) {
                    Logger.error("uploadLog: logClient is null")
                }
                logClient?.asyncPostLog(
                    request,
                    object : CompletedCallback<PostLogRequest, PostLogResult> {
                        override fun onSuccess(
                            request: PostLogRequest,
                            result: PostLogResult
                        ) {
                            Logger.debug("uploadLog $type - onSuccess")
                        }

                        override fun onFailure(
                            request: PostLogRequest,
                            exception: LogException
                        ) {
                            Logger.debug("uploadLog $type - onFailure")
                        }
                    })
            }


        } catch (e: NoClassDefFoundError) {
            // Catches only errors thrown while getLogClient is being called, such as log library
            // classes missing at runtime.
            Logger.warn("Not find the log.")
        } catch (e: ClassNotFoundException) {
            Logger.warn("Not find the log.")
        } catch (e: LogException) {
            Logger.warn("Not find the log.")
        }


    }


}
