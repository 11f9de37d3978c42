package com.qualerix.mobile.base.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

object AppUtils {

    /**
     * The running Application, looked up from the process's ActivityThread; null before it exists.
     */
    @SuppressLint("PrivateApi")
    @JvmStatic
    fun getApplicationContext(): Context? {
        return try {
            Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication")
                .invoke(null) as Application?
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Name of the current process, or null when the system does not list it.
     */
    @JvmStatic
    fun getProcessName(context: Context): String? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return null
        val pid = Process.myPid()
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
