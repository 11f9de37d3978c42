/*
 * Sets up and tears down the core library through a lazily created singleton that holds a weak
 * reference to the Application. initialize stores that reference and installs the HTTP DNS and
 * three adapters. Outside SDK mode it also installs crash handling and saves the ROM type. release
 * closes channels, posts EventRelease on the default EventBus, and then frees account and device
 * data. getContext reads the stored reference and falls back to AppUtils when it is empty.
 */
package com.qualerix.mobile.core

import android.app.Application

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.AppUtils
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.storage.RKStorageCenter
import com.qualerix.mobile.log.log.CrashHandler
import com.qualerix.mobile.network.http.HttpDNS
import com.qualerix.mobile.network.http.HttpService
import com.qualerix.mobile.network.http.adapter.AppServerHttpAdapter
import com.qualerix.mobile.network.http.adapter.CloudServicesAdapter
import com.qualerix.mobile.network.http.adapter.HttpGWAdapter

import org.greenrobot.eventbus.EventBus

import java.lang.ref.WeakReference

import kotlin.LazyThreadSafetyMode

/**
 * 文件描述：core的总入口文件，主要是一些初始化和配置执行
 */

class BaseLibrary {

    companion object {

        /**
         * SYNCHRONIZED mode makes concurrent first accesses build only one BaseLibrary.
         */
        val instance: BaseLibrary by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BaseLibrary()
        }

        /**
         * HTTP setup runs in both modes, while passing isSDK true skips the crash handler and
         * saving the ROM type.
         */
        fun initialize(application: Application, isSDK: Boolean) {
            Logger.debug("Start to init the XBase lib.")
            instance.applicationWeak = WeakReference(application)
            initHttp()
            if (!isSDK) {
                // crash时的处理
                CrashHandler.instance.initialize()
                //存储rom类型
                RKStorageCenter.instance.saveRomType()
            }
            ignoreLog()
        }

        private fun initHttp() {
            Logger.debug("Start to init the Http lib.")
            // 添加DNS扩展
            HttpService.dns = HttpDNS.instance
            // API网关配置
            HttpService.register(HttpGWAdapter())
            // 业务接口配置
            HttpService.register(AppServerHttpAdapter())
            // 三方服务接口配置
            HttpService.register(CloudServicesAdapter())
        }

        /**
         * The channel is closed before EventRelease is posted, and account and device data are
         * released after it.
         */
        fun release() {
            Logger.debug("Start to release XBase resource.")
            // 关闭连接
            ChannelCenter.instance.release()

            EventBus.getDefault().post(EventRelease())

            // 释放账号相关数据
            RKAccountCenter.instance.release()

            // 释放设备相关缓存
            RKDeviceCenter.instance.release()
        }

        private fun ignoreLog() {
            // 不需要屏蔽日志，始终打印
        }
    }

    /**
     * A weak reference does not by itself keep the Application alive, so it can read null later.
     */
    private var applicationWeak: WeakReference<Application>? = null

    /**
     * When the reference was never set or has been cleared, this re-fetches the context from
     * AppUtils and caches it. The cast throws if that context is not an Application, and the
     * result is null if AppUtils returns null.
     */
    fun getContext(): Application? {
        if (applicationWeak?.get() == null) {
            applicationWeak = WeakReference(AppUtils.getApplicationContext() as Application?)
        }
        return applicationWeak?.get()
    }
}
