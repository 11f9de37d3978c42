/*
 * Declares the OAuth bridge callbacks: three take an IThirdAuthCallback, commonToken and
 * commonUnbind are keyed by a type string, and kugouScode and kugouBind take a phone number,
 * kugouBind also an scode.
 */
package com.qualerix.mobile.skill.ui.webview.delegate

import android.support.annotation.Keep
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.skill.ui.callback.IThirdAuthCallback

@Keep
interface BridgeModuleOAuthDelegate {
    fun xmly(callback: IThirdAuthCallback)

    fun qq(callback: IThirdAuthCallback)

    fun wx(callback: IThirdAuthCallback)

    fun commonToken(type: String, callback: RKCallback<String>)

    fun commonUnbind(type: String, callback: VoidCallback)

    fun kugouScode(phoneNum: String, callback: VoidCallback)

    fun kugouBind(phoneNum: String, scode: String, callback: VoidCallback)
}
