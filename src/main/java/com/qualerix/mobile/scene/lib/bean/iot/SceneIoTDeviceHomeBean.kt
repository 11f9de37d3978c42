/*
 * Describes a home by a non-null id and a name, together with its rooms.
 */
package com.qualerix.mobile.scene.lib.bean.iot

import android.support.annotation.Keep

/**
 * desc:    物联网设备的家信息
 */
@Keep
class SceneIoTDeviceHomeBean{

    var id : String = "" // id
    var name : String? = null// 名称
    var rooms : List<SceneIoTDeviceRoomBean>?  = null// 房间数据

}
