/*
 * Holds a single integer music volume value, which is zero unless set.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

class VolumeBean : BaseModel() {

    var music = 0

}
