/*
 * A serializable contact record with name, number and an integer status that defaults to zero.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

import java.io.Serializable

/**
 * @Title: ContactOutBean
 */
class ContactOutBean : BaseModel(), Serializable {
    var name: String? = null
    var number: String? = null
    var status: Int = 0
}
