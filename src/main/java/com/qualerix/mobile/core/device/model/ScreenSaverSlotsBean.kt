/*
 * Models one screen saver slot as an integer type plus optional params that hold a list of URL
 * strings.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * 屏保配置
 */
class ScreenSaverSlotsBean : BaseModel() {

    var params: ParamsBean? = null

    var type: Int = 0

    class ParamsBean : BaseModel() {

        var url: List<String>? = null

    }
}
