/*
 * Computes equal-cell grid layouts for up to sixteen video views and stores account, login,
 * registration, password-reset, room video and version values as key/value pairs in the app's
 * default SharedPreferences. Every getter and setter reaches the preferences through
 * SplashActivity.context, so that context must be set before any of them runs. Each setter commits
 * through its own edit() followed by apply(), which updates the in-memory store at once and writes
 * to disk in the background. Each save/get pair shares one private key constant, and
 * clearAccountData and saveAccountData drive the four account setters together.
 */
package com.juphoon.cloud.juphooncommon.helper

import android.preference.PreferenceManager
import com.juphoon.cloud.juphooncommon.SplashActivity

object JCCommonUtils {

    /**
     * Preference keys. Each is used by exactly one save method and its matching get method, so
     * changing a value orphans any data already stored under the old key.
     */
    private const val ROOM_RESOLUTION = "RoomResolution"
    private const val ROOM_FRAMERATE = "RoomFramerate"

    private const val Common_ACCOUNT = "CommonAccount"
    private const val Common_DISPLAYNAME = "CommonDisplayName"
    private const val Common_PASSWORD = "CommonPassword"
    private const val Common_LOGIN_TOKEN = "CommonLoginToken"
    private const val Common_SEND_REGISTER_SMS_CODE_ACCOUNT = "CommonSendRegisterSmsCodeAccount"
    private const val Common_SEND_REGISTER_SMS_CODE_TIME = "CommonSendRegisterSmsCodeTime"
    private const val Common_REGISTER_TOKEN = "CommonRegisterToken"
    private const val Common_SEND_RESET_SMS_CODE_ACCOUNT = "CommonSendResetSmsCodeAccount"
    private const val Common_SEND_RESET_SMS_CODE_TIME = "CommonSendResetSmsCodeTime"
    private const val Common_RESET_TOKEN = "CommonResetToken"
    private const val Common_VERSION_NAME = "CommonVersionName"
    private const val Common_VERSION_CODE = "CommonVersionCode"

    /**
     * One grid cell in pixels; x and y give its top-left offset inside the area passed to
     * caclSubViewRect.
     */
    data class SubViewRect(val x: Int, val y: Int, val width: Int, val height: Int)

    // Splits the area into a grid of equal cells, row by row; more than 16 views yields an empty list
    fun caclSubViewRect(
        width: Int, height: Int, totalNum: Int
    ): List<SubViewRect> {
        val rectList = arrayListOf<SubViewRect>()
        var row = 0
        var col = 0

        /**
         * Each branch picks a column count and then enough rows to hold totalNum. A zero or
         * negative count falls into the two-column branch and ends with zero or negative rows, so
         * the list comes back empty.
         */
        if (totalNum == 1) {
            row = 1
            col = 1
        } else if (totalNum == 2) {
            row = 2
            col = 1
        } else if (totalNum <= 6) {
            col = 2
            // For two columns, (totalNum + 1) / 2 rounds up, so 5 views give 3 rows and 6 cells,
            // one more than requested. The list holds row * col cells, not totalNum.
            row = (totalNum + 1) / col
        } else if (totalNum <= 12) {
            col = 3
            // Ceiling division: 7 views give (7 + 2) / 3 = 3 rows, so 9 cells.
            row = (totalNum + col - 1) / col
        } else if (totalNum <= 16) {
            col = 4
            row = (totalNum + col - 1) / col
        }
        /**
         * row and col are still 0 only when totalNum is above 16 or the two-column formula yields
         * 0 rows.
         */
        if (row != 0 && col != 0) {
            // Integer division drops the remainder: with width 1000 and 3 columns each cell is 333
            // wide, and the rightmost pixel is left uncovered.
            val subWidth = width / col
            val subHeight = height / row
            for (i in 0 until row) {
                for (j in 0 until col) {
                    // Cells are added row by row, so list index i * col + j is row i, column j;
                    // for example, index 4 of a 2-column grid is row 2, column 0.
                    rectList.add(SubViewRect(subWidth * j, subHeight * i, subWidth, subHeight))
                }
            }
            return rectList
        }
        return rectList
    }

    fun caclRequestVideoSize(rect: SubViewRect): Int {
        if (rect.width <= 360) {
            return 2
        } else if (rect.width <= 720) {
            return 2
        }
        return 2
    }


    /**
     * Account, password, display name and login token read back as an empty string when unset, so
     * a caller cannot tell an unset value from one cleared by clearAccountData.
     */
    fun saveAccount(account: String) {
        PreferenceManager.getDefaultSharedPreferences(SplashActivity.context).edit()
                .putString(Common_ACCOUNT, account).apply()
    }

    fun getAccount(): String? {
        return PreferenceManager.getDefaultSharedPreferences(SplashActivity.context)
                .getString(Common_ACCOUNT, "")
    }

    fun savePassword(account: String) {
        PreferenceManager.getDefaultSharedPreferences(SplashActivity.context).edit()
            .putString(Common_PASSWORD, account).apply()
    }

    fun getPassword(): String? {
        return PreferenceManager.getDefaultSharedPreferences(SplashActivity.context)
                .getString(Common_PASSWORD, "")
    }

    fun saveDisplayName(displayName: String) {
        PreferenceManager.getDefaultSharedPreferences(SplashActivity.context).edit()
            .putString(Common_DISPLAYNAME, displayName).apply()
    }

    fun getDisplayName(): String? {
        return PreferenceManager.getDefaultSharedPreferences(SplashActivity.context)
                .getString(Common_DISPLAYNAME, "")
    }

    fun saveLoginToken(loginToken: String) {
        PreferenceManager.getDefaultSharedPreferences(SplashActivity.context).edit()
            .putString(Common_LOGIN_TOKEN, loginToken).apply()
    }

    fun getLoginToken(): String? {
        return PreferenceManager.getDefaultSharedPreferences(SplashActivity.context)
                .getString(Common_LOGIN_TOKEN, "")
    }

    fun saveResolution(resolution: Int) {
        PreferenceManager.getDefaultSharedPreferences(SplashActivity.context).edit()
            .putInt(ROOM_RESOLUTION, resolution).apply()
    }

    /**
     * Returns 1 when no resolution has been saved; the framerate getter likewise falls back to 30.
     */
    fun getResolution(): Int {
        return PreferenceManager.getDefaultSharedPreferences(SplashActivity.context)
                .getInt(ROOM_RESOLUTION, 1)
    }

    fun saveFramerate(framerate: Int) {
        PreferenceManager.getDefaultSharedPreferences(SplashActivity.context).edit()
            .putInt(ROOM_FRAMERATE, framerate).apply()
    }

    fun getFramerate(): Int {
        return PreferenceManager.getDefaultSharedPreferences(SplashActivity.context)
                .getInt(ROOM_FRAMERATE, 30)
    }

    /**
     * The register and reset SMS values, both tokens and the version name read back as null when
     * unset, unlike the account values.
     */
    fun saveSendRegisterSmsCodeAccount(account: String) {
        PreferenceManager.getDefaultSharedPreferences(SplashActivity.context).edit()
            .putString(Common_SEND_REGISTER_SMS_CODE_ACCOUNT, account).apply()
    }

    fun getSendRegisterSmsCodeAccount(): String? {
        return PreferenceManager.getDefaultSharedPreferences(SplashActivity.context)
                .getString(Common_SEND_REGISTER_SMS_CODE_ACCOUNT, null)
    }

    fun saveSendRegisterSmsCodeTime(time: Long) {
        PreferenceManager.getDefaultSharedPreferences(SplashActivity.context).edit()
            .putLong(Common_SEND_REGISTER_SMS_CODE_TIME, time).apply()
    }

    /**
     * Returns 0 when no send time has been stored. The value is whatever Long the caller saved; no
     * unit is applied here.
     */
    fun getSendRegisterSmsCodeTime(): Long {
        return PreferenceManager.getDefaultSharedPreferences(SplashActivity.context)
                .getLong(Common_SEND_REGISTER_SMS_CODE_TIME, 0)
    }

    fun saveRegisterToken(registerToken: String) {
        PreferenceManager.getDefaultSharedPreferences(SplashActivity.context).edit()
            .putString(Common_REGISTER_TOKEN, registerToken).apply()
    }

    fun getRegisterToken(): String? {
        return PreferenceManager.getDefaultSharedPreferences(SplashActivity.context)
                .getString(Common_REGISTER_TOKEN, null)
    }

    fun saveSendResetSmsCodeAccount(account: String) {
        PreferenceManager.getDefaultSharedPreferences(SplashActivity.context).edit()
            .putString(Common_SEND_RESET_SMS_CODE_ACCOUNT, account).apply()
    }

    fun getSendResetSmsCodeAccount(): String? {
        return PreferenceManager.getDefaultSharedPreferences(SplashActivity.context)
                .getString(Common_SEND_RESET_SMS_CODE_ACCOUNT, null)
    }

    fun saveSendResetSmsCodeTime(time: Long) {
        PreferenceManager.getDefaultSharedPreferences(SplashActivity.context).edit()
            .putLong(Common_SEND_RESET_SMS_CODE_TIME, time).apply()
    }

    fun getSendResetSmsCodeTime(): Long {
        return PreferenceManager.getDefaultSharedPreferences(SplashActivity.context)
                .getLong(Common_SEND_RESET_SMS_CODE_TIME, 0)
    }

    fun saveResetToken(registerToken: String) {
        PreferenceManager.getDefaultSharedPreferences(SplashActivity.context).edit()
            .putString(Common_RESET_TOKEN, registerToken).apply()
    }

    fun getResetToken(): String? {
        return PreferenceManager.getDefaultSharedPreferences(SplashActivity.context)
                .getString(Common_RESET_TOKEN, null)
    }

    fun saveVersionName(versionName: String) {
        PreferenceManager.getDefaultSharedPreferences(SplashActivity.context).edit()
            .putString(Common_VERSION_NAME, versionName).apply()
    }

    fun getVersionName(): String? {
        return PreferenceManager.getDefaultSharedPreferences(SplashActivity.context)
                .getString(Common_VERSION_NAME, null)
    }

    fun saveVersionCode(versionCode: Int) {
        PreferenceManager.getDefaultSharedPreferences(SplashActivity.context).edit()
            .putInt(Common_VERSION_CODE, versionCode).apply()
    }

    /**
     * Returns 0 when no version code has been saved.
     */
    fun getVersionCode(): Int? {
        return PreferenceManager.getDefaultSharedPreferences(SplashActivity.context)
                .getInt(Common_VERSION_CODE, 0)
    }


    /**
     * Overwrites the four account values with empty strings rather than removing the keys. Each
     * setter applies its own edit, so the four writes are not one atomic change.
     */
    fun clearAccountData() {
        saveLoginToken("")
        saveAccount("")
        savePassword("")
        saveDisplayName("")
    }

    /**
     * Stores all four account values in one call, each through its own setter and edit.
     */
    fun saveAccountData(loginToken: String, account: String, password: String, displayName: String) {
        saveLoginToken(loginToken)
        saveAccount(account)
        savePassword(password)
        saveDisplayName(displayName)
    }

}
