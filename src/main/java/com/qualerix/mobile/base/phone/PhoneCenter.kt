/*
 * Exposes one shared PhoneInfo, created once when the companion object first loads.
 */
package com.qualerix.mobile.base.phone

class PhoneCenter private constructor() {
    companion object {
        val info: PhoneInfo = PhoneInfo()
    }
}
