/*
 * Gateway response carrying a single correction rule; rule stays null when unset.
 */
package com.qualerix.mobile.rkvui.asr.model

import com.qualerix.mobile.network.http.model.HttpGWResponse

class RuleResponse : HttpGWResponse() {
    var rule: AsrErrorCorrectBean? = null
}
