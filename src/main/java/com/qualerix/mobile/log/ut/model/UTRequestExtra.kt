package com.qualerix.mobile.log.ut.model

/**
 * Holds up to four extra key/value pairs, each ekN paired with evN. All default to null.
 */
class UTRequestExtra {
    // extra1 key
    var ek1: String? = null
    // extra1 value
    var ev1: String? = null
    // extra2 key
    var ek2: String? = null
    // extra2 value
    var ev2: String? = null
    // extra3 key
    var ek3: String? = null
    // extra3 value
    var ev3: String? = null
    // extra4 key
    var ek4: String? = null
    // extra4 value
    var ev4: String? = null
}
