/*
 * A wake word entry with text and a py field; two entries are equal when txt matches, whatever py
 * holds.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * @Title: CustomVtWordBean
 */
class CustomVtWordBean(txt: String?) : BaseModel() {
    var txt: String? = txt
    var py: String? = null

    override fun equals(other: Any?): Boolean {
        return if (other is CustomVtWordBean) {
            other.txt == txt
        } else {
            false
        }
    }
}
