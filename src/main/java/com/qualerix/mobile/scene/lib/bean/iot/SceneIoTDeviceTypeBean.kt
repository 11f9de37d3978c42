/*
 * Describes a device type by a non-null id and an optional name.
 */
package com.qualerix.mobile.scene.lib.bean.iot

import android.support.annotation.Keep

/**
 * desc:    物联网类型数据
 */
@Keep
class SceneIoTDeviceTypeBean{

    var id : String = "" // 设备类型id
    var name : String? = null// 设备类型名称

}
