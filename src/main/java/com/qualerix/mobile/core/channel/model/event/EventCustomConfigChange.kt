/*
 * Holds a nullable, mutable list of RCCustomVtWordBean entries, null until assigned.
 */
package com.qualerix.mobile.core.channel.model.event

import com.qualerix.mobile.core.channel.model.RCCustomVtWordBean

class EventCustomConfigChange{
    var vt_words:MutableList<RCCustomVtWordBean>?=null
}
