/*
 * Describes a room by a non-null id and an optional name.
 */
package com.qualerix.mobile.scene.lib.bean.iot

import android.support.annotation.Keep

/**
 * desc:    物联网设备的房间信息
 */
@Keep
class SceneIoTDeviceRoomBean{

    var id : String = "" // id
    var name : String? = null// 名称

}
