/*
 * Plain model of two nullable strings, a summary and an icon URL.
 */
package com.qualerix.mobile.core.channel.model.template

import com.qualerix.mobile.base.model.BaseModel

/**
 * 类描述：版权方描述
 */
class MediaHomeCopyrightTemplate : BaseModel() {

    var summary: String? = null
    var iconUrl: String? = null
}
