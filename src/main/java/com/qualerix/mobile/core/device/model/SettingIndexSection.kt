/*
 * Groups SettingIndexBean entries under an optional title and groupId. The list itself may be
 * null.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

class SettingIndexSection : BaseModel() {

    var settingIndexConfigList: List<SettingIndexBean>? = null

    var title: String? = null

    var groupId: String? = null
}
