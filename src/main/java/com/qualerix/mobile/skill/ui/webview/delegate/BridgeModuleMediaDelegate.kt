/*
 * Declares one router callback taking a link URL, kept by @Keep.
 */
package com.qualerix.mobile.skill.ui.webview.delegate

import android.support.annotation.Keep

@Keep
interface BridgeModuleMediaDelegate {

    fun router(linkUrl: String)

}
