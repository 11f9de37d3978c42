/*
 * Adds the config payload, held in values, to the common response envelope.
 */
package com.qualerix.mobile.core.device.model

class CustomConfigResponseV2 : CustomConfigBaseResponseV2() {

    var values: CustomConfigV2? = null

}
