/*
 * A source-only annotation whose companion holds the third-party login type strings, including
 * XMLY used in getXmlyParam.
 */
package com.qualerix.mobile.skill.thirdlogin.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class ThirdAuth {
    companion object {
        const val KUGOU = "KUGOU"
        const val QQ = "QQ"
        const val WX = "WX"
        const val XMLY = "XMLY"
    }
}
