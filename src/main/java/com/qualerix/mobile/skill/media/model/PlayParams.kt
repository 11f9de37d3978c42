/*
 * Bundles a start index and a playlist of any type, plus a version.
 */
package com.qualerix.mobile.skill.media.model

import com.qualerix.mobile.base.model.BaseModel

class PlayParams<T>(var index: Int, var playList: List<T>?) : BaseModel() {
    var version: String? = null
}
