/*
 * Gives the two switch states as strings, open and close; the annotation is source-only.
 */
package com.qualerix.mobile.core.device.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class CustomSwitchAction {

    companion object {

        /**
         * 开
         */
        const val OPEN = "open"
        /**
         * 关
         */
        const val CLOSE = "close"
    }

}
