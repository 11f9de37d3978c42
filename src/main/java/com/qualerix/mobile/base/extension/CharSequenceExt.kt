/*
 * Small text checks: whether a sequence looks like an http or https address, and whether a
 * nullable sequence holds any characters.
 */
package com.qualerix.mobile.base.extension

import com.qualerix.mobile.base.logger.Logger
import java.util.regex.Pattern

fun CharSequence.rkIsHttpUrl(): Boolean {
    if (length == 0) {
        Logger.error("url text is empty")
        return false
    }
    val regex = "(http|https):\\/\\/([\\w.]+\\/?)\\S*"
    val p = Pattern.compile(regex)
    val m = p.matcher(this)
    return m.matches()
}

fun CharSequence?.rkIsNotNullAndNotEmpty(): Boolean {
    return this != null && isNotEmpty()
}
