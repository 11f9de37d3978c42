/*
 * Pulls bind configuration from the server, passes usable results to a save function, and then
 * reports to an optional callback. In each method saving happens before the callback, so a caller
 * that passes null still gets the data saved.
 */
package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.device.http.deviceService
import com.qualerix.mobile.core.device.model.bindconfig.BinderBriefInfoBean
import com.qualerix.mobile.core.device.model.bindconfig.BinderDetailInfoBean
import com.qualerix.mobile.network.http.callback.HttpCallback

/**
 * 类描述：从服务器拉取绑定配置数据
 */
class DeviceBindInfoApi  {

    /**
     * 更新设备绑定配置数据(首页展示字段)
     */
    fun updateBriefInfoData(callback: RKCallback<List<BinderBriefInfoBean>>?) {

        deviceService.getBriefInfoData(
        ).enqueue(object : HttpCallback<List<BinderBriefInfoBean>> {
            override fun onSucceed(data: List<BinderBriefInfoBean>?) {
                Logger.debug("DeviceBindInfoApi updateBriefInfoData success $data")
                // A null or empty list is not saved, but the callback still gets it.
                if (!data.isNullOrEmpty()) {
                    saveBinderBriefConfig(data)
                }

                callback?.onSucceed(data)
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("DeviceBindInfoApi updateBriefInfoData failed ErrorCode: $code, ErrorMag: $message")
                // On failure nothing is saved, and the callback, if any, receives the code and
                // message.
                callback?.onFailed(code, message)
            }
        })
    }

    /**
     * 更新设备绑定配置数据(添加设备引导页)
     */
    fun updateDetailInfoData(
        deviceTypeName: String,
        bindType: String,
        callback: RKCallback<BinderDetailInfoBean>?
    ) {

        deviceService.getDetailInfoData(deviceTypeName, bindType
        ).enqueue(object : HttpCallback<BinderDetailInfoBean> {
            override fun onSucceed(data: BinderDetailInfoBean?) {
                Logger.debug("DeviceBindInfoApi updateDetailInfoData success $data")

                // Only a non-null result is saved, together with deviceTypeName, while bindType is
                // used for the request alone.
                data?.let {
                    saveBinderDetailConfig(deviceTypeName, it)
                }

                // The callback gets data even when it is null.
                callback?.onSucceed(data)
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("DeviceBindInfoApi updateDetailInfoData failed ErrorCode: $code, ErrorMag: $message")
                callback?.onFailed(code, message)
            }
        })
    }

}
