/*
 * Downloads the device setting index sections and stores them through
 * saveCacheSettingIndexSectionList. The method returns nothing and takes no callback, so the cache
 * write is its only effect.
 */
package com.qualerix.mobile.core.device

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.device.http.deviceService
import com.qualerix.mobile.core.device.model.SettingIndexSection
import com.qualerix.mobile.network.http.callback.HttpCallback

internal class DeviceSettingsApi {

    fun getSettingConfig() {
        deviceService.getDeviceSettingInfoList()
            .enqueue(object : HttpCallback<List<SettingIndexSection>> {

                override fun onSucceed(data: List<SettingIndexSection>?) {
                    // A null or empty list is only logged, so this call writes nothing to the
                    // cache.
                    if (data == null || data.isEmpty()) {
                        Logger.debug("DeviceSettingsApi getSettingConfig data is null")
                        return
                    }
                    saveCacheSettingIndexSectionList(data)
                }

                override fun onFailed(code: String, message: String) {
                    // Failures are only logged and no caller is told.
                    Logger.error("ErrorCode: $code ;ErrorMag: $message")
                }
            })
    }

}
