/*
 * Wraps a list of ClientInfo entries; clients stays null until it is assigned.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

class ClientInfoResponse : BaseModel() {
    var clients: List<ClientInfo>? = null
}
