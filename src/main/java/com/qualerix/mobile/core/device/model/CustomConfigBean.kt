/*
 * Groups a device's custom settings: a list of wake words, plus CustomInfoBean entries for single
 * features and a night-mode entry.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * @Title: CustomConfigBean
 */
class CustomConfigBean : BaseModel() {

    var vt_words: List<CustomVtWordBean>? = null
    var wakeupSoundEffects: CustomInfoBean? = null
    var standbyLight: CustomInfoBean? = null
    var continuousDialog: CustomInfoBean? = null
    var nightMode: NightModeBean? = null
    /**
     * Unlike the other entries, it starts as an empty CustomInfoBean rather than null.
     */
    var gsensor: CustomInfoBean = CustomInfoBean()
}
