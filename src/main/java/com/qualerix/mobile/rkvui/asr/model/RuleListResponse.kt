/*
 * Gateway response carrying a list of correction rules; rules stays null when unset.
 */
package com.qualerix.mobile.rkvui.asr.model

import com.qualerix.mobile.network.http.model.HttpGWResponse

class RuleListResponse : HttpGWResponse() {
    var rules: List<AsrErrorCorrectBean>? = null
}
