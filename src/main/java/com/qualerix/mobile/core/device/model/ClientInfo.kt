/*
 * Describes one client; its string fields start as empty strings, not null, though null can still
 * be assigned.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

class ClientInfo : BaseModel() {
    var username: String? = ""
    var isOnline: Boolean = false
    var serverId: String? = ""
    var deviceTypeId: String? = ""
    var accountId: String? = ""
    var deviceId: String? = ""
}
