/*
 * Adds bind-config calls to RKDeviceCenter, merged with other files into the RKDeviceCenterExt
 * facade class for Java. Each get call asks DeviceBindInfoApi first and, on failure, falls back to
 * JSON stored in the default SharedPreferences helper under the keys that the save functions
 * write. The detail call also keeps its latest result in binderDetailInfoBean for later pages.
 */
@file:JvmName("RKDeviceCenterExt")
@file:JvmMultifileClass

package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.extension.rkToJSONList
import com.qualerix.mobile.base.extension.rkToList
import com.qualerix.mobile.base.extension.rkToObject
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.device.model.bindconfig.BinderBriefInfoBean
import com.qualerix.mobile.core.device.model.bindconfig.BinderDetailInfoBean
import com.qualerix.mobile.core.storage.RKStorageCenter

/**
 * 设备绑定配置（添加设备首页、添加设备引导页）
 */
private const val BINDER_BRIEF_CONFIG = "binderBriefConfig"

/**
 * One key per device type; for example, "speaker" gives "binderDetailConfig_speaker".
 */
private const val FORMAT_BINDER_DETAIL_CONFIG = "binderDetailConfig_%s"

private val deviceBindInfoApi = DeviceBindInfoApi()

/**
 * 最近一次获取到的绑定引导配置，供绑定流程后续页面使用
 */
private var binderDetailInfoBean: BinderDetailInfoBean? = null

/**
 * 获取设备绑定配置(首页展示字段)，请求失败时使用缓存的配置
 */
fun RKDeviceCenter.getBinderBriefInfo(callback: RKCallback<List<BinderBriefInfoBean>>) {
    // On success the data, even null, goes straight to the caller; nothing is saved here.
    deviceBindInfoApi.updateBriefInfoData(object : RKCallback<List<BinderBriefInfoBean>> {
        override fun onSucceed(data: List<BinderBriefInfoBean>?) {
            callback.onSucceed(data)
        }

        override fun onFailed(code: String, message: String) {
            val cache = RKStorageCenter.defaultSPHelper().getString(BINDER_BRIEF_CONFIG, "")
                .rkToList(BinderBriefInfoBean::class.java)
            // When the stored string yields null or an empty list, the caller gets the request's
            // own code and message.
            if (cache.isNullOrEmpty()) {
                callback.onFailed(code, message)
                return
            }
            Logger.warn("getBinderBriefInfo failed, so use the cached config.")
            callback.onSucceed(cache)
        }
    })
}

/**
 * 获取设备绑定配置(添加设备引导页)，请求失败时使用缓存的配置
 */
fun RKDeviceCenter.getBinderDetailInfo(deviceTypeName: String, bindType: String,
                                       callback: RKCallback<BinderDetailInfoBean>) {
    deviceBindInfoApi.updateDetailInfoData(deviceTypeName, bindType, object : RKCallback<BinderDetailInfoBean> {
        override fun onSucceed(data: BinderDetailInfoBean?) {
            // Set even when data is null, replacing any earlier bean.
            binderDetailInfoBean = data
            callback.onSucceed(data)
        }

        override fun onFailed(code: String, message: String) {
            // The key depends only on deviceTypeName, so every bindType of a type falls back to
            // the same cached config.
            val cache = RKStorageCenter.defaultSPHelper()
                .getString(FORMAT_BINDER_DETAIL_CONFIG.format(deviceTypeName), "")
                .rkToObject(BinderDetailInfoBean::class.java)
            if (cache == null) {
                callback.onFailed(code, message)
                return
            }
            Logger.warn("getBinderDetailInfo failed, so use the cached config.")
            binderDetailInfoBean = cache
            callback.onSucceed(cache)
        }
    })
}

/**
 * 最近一次获取到的绑定引导配置
 */
fun getBinderDetailInfoBean(): BinderDetailInfoBean? = binderDetailInfoBean

/**
 * Returns what the helper's put returns for the JSON list.
 */
fun saveBinderBriefConfig(data: List<BinderBriefInfoBean>): Boolean {
    return RKStorageCenter.defaultSPHelper()
        .put(BINDER_BRIEF_CONFIG, data.rkToJSONList(BinderBriefInfoBean::class.java))
}

fun saveBinderDetailConfig(deviceTypeName: String, data: BinderDetailInfoBean): Boolean {
    return RKStorageCenter.defaultSPHelper()
        .put(FORMAT_BINDER_DETAIL_CONFIG.format(deviceTypeName), data.rkToJSON())
}
