/*
 * Puts a plain-text clip on the system clipboard through the application context, and logs and
 * does nothing when no clipboard service is returned.
 */
package com.qualerix.mobile.lib.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.qualerix.mobile.base.utils.AppUtils;

/**
 * 复制到剪贴板
 */
public class CopyUtils {

    private CopyUtils() {
    }

    public static void copyInfo(String info) {
        ClipboardManager clipboard = (ClipboardManager) AppUtils.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            Logger.e("copyInfo: no clipboard service");
            return;
        }
        // The clip label is null; only the text is supplied.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, info));
    }
}
