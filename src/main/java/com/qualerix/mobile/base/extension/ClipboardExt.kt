/*
 * Copies a string to the system clipboard as plain text labelled content, replacing the current
 * clip; it only logs a warning when no application context or clipboard service is available.
 */
package com.qualerix.mobile.base.extension

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.AppUtils

/**
 * 复制文本到剪贴板
 */
fun String.rkCopyToClipboard() {
    val cm = AppUtils.getApplicationContext()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    if (cm == null) {
        Logger.warn("The clipboard service is null.")
        return
    }
    cm.setPrimaryClip(ClipData.newPlainText("content", this))
}
