/*
 * Event message carrying an app id, an event name, an id, a list of controls and a third-party
 * authorization result. All fields are read-only and start null.
 */
package com.qualerix.mobile.skill.media.model

import com.qualerix.mobile.core.channel.model.RCBaseBean

class MediaControlsData : RCBaseBean() {

    /**
     * appId : com.qualerix.mobile
     * event : Media.control
     * payload : {"id":"9783","controls":[{"title":"喜马拉雅","intent":"com.qualerix.networkradio","state":false}],"auth_third":{"type":"unSupportDevice","message":"该设备暂不支持，敬请期待","linkedUrl":""}}
     */
    val appId: String? = null
    val event: String? = null
    val id: String? = null
    val controls: List<MediaControlsBean>? = null
    val auth_third: ControlsAuthThird? = null
}
