/*
 * Declares the outcomes reported for an authorization attempt; @Keep keeps the interface from
 * being removed or renamed by code shrinking.
 */
package com.qualerix.mobile.skill.ui.callback

import android.support.annotation.Keep

@Keep
interface IThirdAuthCallback {
    fun onSucceed()
    fun onFailed(errorCode :String? , errorMsg :String?)
    fun onCancel()
    fun onUninstall()
}
