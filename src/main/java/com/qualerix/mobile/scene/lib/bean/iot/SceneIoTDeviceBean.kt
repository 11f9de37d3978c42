package com.qualerix.mobile.scene.lib.bean.iot

import android.support.annotation.Keep

/**
 * desc:    物联网设备
 */
@Keep
class SceneIoTDeviceBean{

    /**
     * id and type are non-null and empty by default. The other fields may be null.
     */
    var id : String ="" // id
    var type : String = ""// 类型
    var name : String? = null// 名称
    var sortId : String? = ""
    var roomName : String? = null// 房间名
    var homeName : String? = null// 家名
    var iconUrl : String? = null// iconUrl
}
