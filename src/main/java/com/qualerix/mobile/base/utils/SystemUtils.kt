/*
 * Reads facts about the device for the app: an identifier, a ROM label taken from system
 * properties or the build display string, and whether given packages are installed. It also hands
 * out time and random values. Lookups that need the Application return "" or false when none
 * exists.
 */
package com.qualerix.mobile.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.Random

object SystemUtils {

    private const val PACKAGE_ALIPAY = "com.eg.android.AlipayGphone"
    private const val PACKAGE_WEIXIN = "com.tencent.mm"

    private val random = Random()

    /**
     * Phone IMEI; where it cannot be read (no permission, no telephony) the ANDROID_ID stands in,
     * and "" without a context.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getImei(): String {
        // Without an Application neither the IMEI nor ANDROID_ID can be read, hence "".
        val context = AppUtils.getApplicationContext() ?: return ""
        // Any exception, such as a missing permission, leaves imei null so that the ANDROID_ID
        // fallback is used.
        val imei = try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.deviceId
        } catch (e: Exception) {
            null
        }
        if (!imei.isNullOrEmpty()) return imei
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * "Miui", "Flyme", "EMUI" or "Other".
     */
    @JvmStatic
    fun getRomType(): String {
        // Checks run in this order and the first match wins; both properties are tested before
        // Build.DISPLAY.
        return when {
            !getSystemProperty("ro.miui.ui.version.name").isNullOrEmpty() -> "Miui"
            !getSystemProperty("ro.build.version.emui").isNullOrEmpty() -> "EMUI"
            Build.DISPLAY.contains("Flyme", true) -> "Flyme"
            else -> "Other"
        }
    }

    @SuppressLint("PrivateApi")
    private fun getSystemProperty(key: String): String? {
        return try {
            // The properties class is reached by reflection. Any failure yields null, which
            // getRomType treats as an absent property.
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java)
                .invoke(null, key) as String?
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun isAlipayAvailable(): Boolean = isInstalled(PACKAGE_ALIPAY)

    @JvmStatic
    fun isWeixinAvailable(): Boolean = isInstalled(PACKAGE_WEIXIN)

    private fun isInstalled(packageName: String): Boolean {
        val context = AppUtils.getApplicationContext() ?: return false
        return try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // flags 0 ask only for basic info.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * A non-negative random int, e.g. for message ids.
     */
    @JvmStatic
    fun randomInt(): Int = random.nextInt(Int.MAX_VALUE)
}
