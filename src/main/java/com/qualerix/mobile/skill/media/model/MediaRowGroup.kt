/*
 * Pairs an optional group name with its media items for one row; both default to null.
 */
package com.qualerix.mobile.skill.media.model

import android.support.annotation.Keep

import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.core.channel.model.MediaItem

@Keep
data class MediaRowGroup(val groupName: String? = null, val items: List<MediaItem>? = null) : BaseModel()
