/*
 * Holds a user's profile fields as nullable strings, plus a mutable list of linked third-party
 * entries that may itself be null.
 */
package com.qualerix.mobile.core.account.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * 用户信息 Bean
 */
class UserInfoBean: BaseModel() {
    var nick: String? = null
    var avatar: String? = null
    var sex: String? = null
    var birthday: String? = null
    var country: String? = null
    var mail: String? = null
    var phone: String? = null
    var ip: String? = null
    var thirdpartys: MutableList<ThirdPartyBean>? = null
}
