package com.qualerix.mobile.base.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /**
     * Whether the active network is connected; false without a context.
     */
    @JvmStatic
    fun isConnect(): Boolean {
        val cm = AppUtils.getApplicationContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        val info = cm.activeNetworkInfo
        return info != null && info.isConnected
    }
}
