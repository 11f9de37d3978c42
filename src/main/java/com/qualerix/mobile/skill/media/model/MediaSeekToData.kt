/*
 * Carries a seek offset, kept as a nullable string, on top of RCBaseBean.
 */
package com.qualerix.mobile.skill.media.model

import com.qualerix.mobile.core.channel.model.RCBaseBean

/**
 * 播放器，seek
 */
class MediaSeekToData : RCBaseBean(){

    var offset : String? = null
}
