/*
 * Holds a short, read-only summary of a bindable device type: link, image, type, BLE prefix,
 * display name and a new flag.
 */
package com.qualerix.mobile.core.device.model.bindconfig

import com.qualerix.mobile.base.model.BaseModel

class BinderBriefInfoBean : BaseModel() {
    var linkUrl: String? = null
        private set
    var imageUrl: String? = null
        private set
    var binderType: String? = null
        private set
    var blePrefix: String? = null
        private set
    var deviceTypeName: String? = null
        private set
    var isNew = false
        private set
}
