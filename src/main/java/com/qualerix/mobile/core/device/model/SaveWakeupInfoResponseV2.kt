/*
 * Adds a nullable wakeupId string to the fields inherited from CustomConfigBaseResponseV2.
 */
package com.qualerix.mobile.core.device.model

class SaveWakeupInfoResponseV2 : CustomConfigBaseResponseV2() {

    var wakeupId: String? = null

}
