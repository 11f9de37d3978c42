/*
 * Describes one binding progress step as a text and code pair for its in-progress state and its
 * done state.
 */
package com.qualerix.mobile.core.device.model.bindconfig

import com.qualerix.mobile.base.model.BaseModel

class ProgressesBean : BaseModel() {
    var doneText: String? = null
        private set
    var doneCode: String? = null
        private set
    var doingText: String? = null
        private set
    var doingCode: String? = null
        private set
}
