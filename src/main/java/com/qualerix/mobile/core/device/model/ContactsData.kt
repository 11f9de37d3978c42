/*
 * Wraps contact items carried as a single string, which is null until set.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * @Title: ContactsData
 */
class ContactsData : BaseModel() {

    var items: String? = null

}
