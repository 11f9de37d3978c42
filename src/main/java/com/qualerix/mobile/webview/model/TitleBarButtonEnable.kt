/*
 * Pairs a title-bar button index with its enabled flag, defaulting to true.
 */
package com.qualerix.mobile.webview.model

import android.support.annotation.Keep

@Keep
data class TitleBarButtonEnable(val index: Int, val value: Boolean = true)
