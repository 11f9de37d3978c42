/*
 * Prepares a UTRequestData builder for an app event with OS, device, user and app details already
 * filled in. Callers then only add event-specific fields before building.
 */
package com.qualerix.mobile.log.ut

import android.os.Build
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.utils.SystemUtils
import com.qualerix.mobile.base.utils.generateUUID
import com.qualerix.mobile.log.ut.model.UTRequestData

object RKUTDataHelper {

    @JvmStatic
    @JvmOverloads
    fun appEventBuilder(
            rkDeviceId: String? = "",
            rkDeviceTypeId: String? = ""
    ): UTRequestData.UTRequestDataBuilder {
        return UTRequestData.UTRequestDataBuilder()
                .osVersion(Build.VERSION.RELEASE)
                .sessionId(generateUUID())
                .timestamp(System.currentTimeMillis())
                .deviceId(SystemUtils.getImei())
                .channelId("Qualerix")
                .masterId(AppCenter.appUserInfo.userId)
                .appVersion(AppCenter.info.version)
                .appId(AppCenter.info.appId)
                .eventType(TYPE.TYPE_APP_EVENT.value)
                .qualerixId(rkDeviceId ?: "")
                .qualerixDtId(rkDeviceTypeId ?: "")

    }
}
