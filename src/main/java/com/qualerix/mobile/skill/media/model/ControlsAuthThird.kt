/*
 * Third-party authorization outcome: a message, a type and a linked URL.
 */
package com.qualerix.mobile.skill.media.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * 第三方授权实体类
 */
class ControlsAuthThird : BaseModel() {

    var message: String? = null
    var type: String? = null
    var linkedUrl: String? = null
}
