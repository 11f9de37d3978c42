/*
 * Holds action-type strings. The annotation is source-only, and DEFAULT is lowercase unlike the
 * rest.
 */
package com.qualerix.mobile.core.device.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class Action {
    companion object {
        const val LINK = "LINK"
        const val UPDATE = "UPDATE"
        const val SWITCH = "SWITCH"
        const val DIALOG = "DIALOG"
        const val DEFAULT = "default"
    }
}
