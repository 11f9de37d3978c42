/*
 * Holds two nullable third-party fields: an id and a source.
 */
package com.qualerix.mobile.skill.media.model

class MediaV2Extend {
    var thirdPartyId: String? = null
    var thirdPartySrc: String? = null
}
