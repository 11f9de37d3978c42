/*
 * Checks a receiver value by name before it is used. Each rkIsParamValid overload returns true
 * when the value is usable and null otherwise; it never returns false, so null is the failure
 * signal. The plain overload rejects only null. The VoidCallback and RKCallback overloads also
 * reject empty strings and empty collections, and on failure they call a private paramIsInvalid
 * that logs and reports PARAM_INVALID.
 */
package com.qualerix.mobile.core.extension

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError

fun <T : Any> T?.rkIsParamValid(paramName: String): Boolean? {
    this ?: run {
        Logger.warn("the param '$paramName' is invalid")
        return null
    }
    return true
}

fun <T : Any> T?.rkIsParamValid(paramName: String, callback: VoidCallback? = null): Boolean? {
    this ?: run {
        paramIsInvalid(paramName, callback)
        return null
    }
    // Only a string of length zero is rejected, so a string such as " " passes.
    if (this is String && this.isEmpty()) {
        paramIsInvalid(paramName, callback)
        return null
    }
    // Any Collection counts here, but a Map does not, because it is not a Collection.
    if (this is Collection<*> && this.isEmpty()) {
        paramIsInvalid(paramName, callback)
        return null
    }
    return true
}

private fun paramIsInvalid(paramName: String, callback: VoidCallback?) {
    Logger.warn("the param '$paramName' is invalid")
    // The message is PARAM_INVALID.MSG with paramName filled in by String.format; with a null
    // callback the failure is only logged.
    callback?.onFailed(
        MobileCoreError.PARAM_INVALID.CODE,
        String.format(MobileCoreError.PARAM_INVALID.MSG, paramName)
    )
}

fun <T : Any> T?.rkIsParamValid(paramName: String, callback: RKCallback<*>? = null):Boolean? {
    this ?: run {
        paramIsInvalid(paramName, callback)
        return null
    }
    if (this is String && this.isEmpty()) {
        paramIsInvalid(paramName, callback)
        return null
    }
    if (this is Collection<*> && this.isEmpty()) {
        paramIsInvalid(paramName, callback)
        return null
    }

    return true
}

private fun paramIsInvalid(paramName: String, callback: RKCallback<*>?) {
    Logger.warn("the given param '$paramName' is invalid")
    callback?.onFailed(
        MobileCoreError.PARAM_INVALID.CODE,
        String.format(MobileCoreError.PARAM_INVALID.MSG, paramName)
    )
}
