/*
 * Holds one suggestion: its speak text and an isTts flag.
 */
package com.qualerix.mobile.rkvui.suggest.model

import com.qualerix.mobile.base.model.BaseModel

class SuggestBean : BaseModel() {
    var isTts: Boolean = false
    var speak: String? = null
}
