/*
 * Read-only tab with an id, an intent and a title, all starting null.
 */
package com.qualerix.mobile.skill.media.model

import com.qualerix.mobile.base.model.BaseModel

class MediaCollectionTabModel : BaseModel() {
    val id: String? = null
    val intent: String? = null
    val title: String? = null
}
