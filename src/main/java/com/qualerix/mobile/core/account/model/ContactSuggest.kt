package com.qualerix.mobile.core.account.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * The type Contact suggest.
 */
class ContactSuggest : BaseModel() {

    /**
     * 姓名
     */
    var name: String? = null
}
