/*
 * Holds a single nullable voice name.
 */
package com.qualerix.mobile.core.account.model

import com.qualerix.mobile.base.model.BaseModel

class VoiceNameBean: BaseModel() {

    var name: String? = null
}
