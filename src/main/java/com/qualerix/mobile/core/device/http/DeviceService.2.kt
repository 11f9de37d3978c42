package com.qualerix.mobile.core.device.http

import com.qualerix.mobile.network.http.HttpService

/**
 * Built once on first access and shared by all threads; the lock keeps two callers from creating
 * separate instances.
 */
val deviceService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    HttpService.getInstance().create(DeviceService::class.java)
}
