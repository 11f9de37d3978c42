/*
 * Callback contract whose success and failure handlers default to doing nothing.
 */
package com.qualerix.mobile.base.callback

import android.support.annotation.Keep

@Keep
interface ICallback<in DATA, in CODE, in MESSAGE> {
    fun onSucceed(data: DATA?) {}
    fun onFailed(code: CODE, message: MESSAGE) {}
}
