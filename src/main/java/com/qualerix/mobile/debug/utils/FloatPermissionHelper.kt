/*
 * Decides whether the debug floating button can be shown. If overlay permission is granted, it
 * asks the given layer to attach itself to the window; otherwise it opens the system
 * overlay-permission settings for this package. One eagerly created instance is shared through
 * getInstance, and it holds no state, so calls need no particular order.
 */
package com.qualerix.mobile.debug.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.debug.view.DebugFloatingLayer

/**
 * 悬浮窗权限：已有权限时把调试悬浮按钮加到窗口上，没有时打开系统的悬浮窗授权页面
 */
class FloatPermissionHelper private constructor() {

    companion object {
        private val INSTANCE = FloatPermissionHelper()

        @JvmStatic
        fun getInstance(): FloatPermissionHelper {
            return INSTANCE
        }
    }

    fun applyOrShowFloatWindow(context: Context, floatingLayer: DebugFloatingLayer) {
        // Permission is checked again on every call, so calling this again after the user returns
        // from settings attaches the layer.
        if (hasPermission(context)) {
            floatingLayer.addView2Window()
        } else {
            applyPermission(context)
        }
    }

    private fun hasPermission(context: Context): Boolean {
        // 6.0 以下安装时即授予
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
    }

    private fun applyPermission(context: Context) {
        Logger.debug("Request the overlay permission.")
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
        // NEW_TASK lets the settings page start from a context that is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
