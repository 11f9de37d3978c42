/*
 * Holds a country, province and city as nullable text for an address.
 */
package com.qualerix.mobile.core.account.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * 地址 Bean
 */
class AddressBean: BaseModel() {

    var country: String? = null
    var province: String? = null
    var city: String? = null
}
