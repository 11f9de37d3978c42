/*
 * Source-only annotation holding integer version constants; zero marks an invalid version.
 */
package com.qualerix.mobile.binder.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class BTVersion {
    companion object {
        const val VERSION_INVALID = 0
        const val VERSION_100 = 1
        const val VERSION_200 = 2
    }
}
