/*
 * Request body that carries a scene together with the current device's id and type id, read once
 * from the device center when the object is built; the language is set to "zh".
 */
package com.qualerix.mobile.scene.lib.internal.bean

import android.support.annotation.Keep

import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean

@Keep
class SceneOperateBean {

    var scene: ScenePersonalBean
    private var deviceId: String? = null
    private var deviceTypeId: String? = null
    var language: String? = "zh"

    init {
        scene = ScenePersonalBean()
        deviceId = RKDeviceCenter.instance.currentDevice?.id
        deviceTypeId = RKDeviceCenter.instance.currentDevice?.deviceTypeId
        language = "zh"
    }

}
