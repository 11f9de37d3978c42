/*
 * Holds binding support options: a tip, help and connect button labels, and a 5G flag that
 * defaults to false.
 */
package com.qualerix.mobile.core.device.model.bindconfig

import com.qualerix.mobile.base.model.BaseModel

class SupportBean : BaseModel() {
    var tip: String? = null
        private set
    var helpButton: String? = null
        private set
    var connectButton: String? = null
        private set
    var is5GEnable = false
        private set
}
