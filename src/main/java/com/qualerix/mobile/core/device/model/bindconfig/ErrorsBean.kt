/*
 * Describes one binding error as a code, a subtitle and a list of tip strings.
 */
package com.qualerix.mobile.core.device.model.bindconfig

import com.qualerix.mobile.base.model.BaseModel

/**
 * 设备绑定错误信息
 */
class ErrorsBean : BaseModel() {
    var code: String? = null
        private set
    var subtitle: String? = null
        private set
    var tips: List<String>? = null
        private set
}
