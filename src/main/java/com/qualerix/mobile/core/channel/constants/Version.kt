/*
 * Groups the channel's version strings by kind in nested interfaces whose companion objects hold
 * the constants, so callers read them as Version.MediaVersion.VERSION_100 and similar.
 */
package com.qualerix.mobile.core.channel.constants

interface Version {

    interface MediaVersion {
        companion object {
            const val VERSION_000 = "0.0.0"
            const val VERSION_100 = "1.0.0"
            const val VERSION_200 = "2.0.0"
            const val VERSION_300 = "3.0.0"
        }
    }

    interface NLPVersion {
        companion object {
            const val VERSION_1 = "1.0"
        }
    }

    interface RCVersion {
        companion object {
            const val VERSION_1 = "1"
            const val VERSION_2 = "2"

            /**
             * OK is a status string kept beside the RC version values, not a version number
             * itself.
             */
            const val OK = "ok"
        }
    }

}
