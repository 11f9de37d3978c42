/*
 * Plain model for one settings entry: name, icon and link URLs, type, detail and a new-feature
 * flag.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

class SettingIndexBean : BaseModel() {

    var name: String? = null

    var iconUrl: String? = null

    var linkUrl: String? = null

    var type: String? = null

    // 是否为新特性
    var isNew = false

    var detail: String? = null
}
