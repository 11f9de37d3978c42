/*
 * Gateway response adding its own nullable string code and message, both null when unset.
 */
package com.qualerix.mobile.rkvui.asr.model

import com.qualerix.mobile.network.http.model.HttpGWResponse

class RuleStringResponse : HttpGWResponse() {
    var code :String? = null
    var message :String? = null
}
