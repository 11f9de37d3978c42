/*
 * Callback for results without data; both handlers default to no-ops.
 */
package com.qualerix.mobile.base.callback

import android.support.annotation.Keep

@Keep
interface IVoidCallback<in CODE, in MESSAGE> {
    fun onSucceed() {}
    fun onFailed(code: CODE, message: MESSAGE) {}
}
