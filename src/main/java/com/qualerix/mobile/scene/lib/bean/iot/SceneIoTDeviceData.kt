/*
 * Holds one page of device data: whether another page follows, an empty state, device types, homes
 * and devices.
 */
package com.qualerix.mobile.scene.lib.bean.iot

import android.support.annotation.Keep

/**
 * desc:    场景 设备参数
 */

@Keep
class SceneIoTDeviceData{

    var nextPage:Boolean = false
    var empty: SceneEmptyBean? = null
    var types: List<SceneIoTDeviceTypeBean>? = null
    var homes: List<SceneIoTDeviceHomeBean>? = null
    var devices: List<SceneIoTDeviceBean>? = null
}
