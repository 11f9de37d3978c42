/*
 * Process-wide key-value store over one private SharedPreferences file whose name ends with the
 * environment's storage suffix. The single instance is made lazily under a lock on the first
 * getInstance(). Every write commits synchronously and returns whether it succeeded; every read
 * falls back to its default. If no application context is available when the instance is made, the
 * preferences stay null for the instance's life, so writes return false and reads return defaults.
 */
package com.qualerix.mobile.base.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.base.utils.AppUtils

/**
 * 默认 SharedPreferences 存储，文件名带当前环境的存储后缀
 */
class DefaultSPHelper private constructor() {

    private val mPreferences: SharedPreferences? = AppUtils.getApplicationContext()
        ?.getSharedPreferences(String.format(DEFAULT_SP_NAME, APPEnv.getStorageSuffix()), Context.MODE_PRIVATE)

    companion object {
        // The %s is replaced by APPEnv.getStorageSuffix(), so each environment keeps its own file.
        private const val DEFAULT_SP_NAME = "default_sp%s"

        private val sInstance: DefaultSPHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DefaultSPHelper() }

        @JvmStatic
        fun getInstance(): DefaultSPHelper = sInstance
    }

    fun put(key: String, value: String?): Boolean = mPreferences?.edit()?.putString(key, value)?.commit() ?: false

    fun put(key: String, value: Boolean): Boolean = mPreferences?.edit()?.putBoolean(key, value)?.commit() ?: false

    fun put(key: String, value: Int): Boolean = mPreferences?.edit()?.putInt(key, value)?.commit() ?: false

    fun put(key: String, value: Long): Boolean = mPreferences?.edit()?.putLong(key, value)?.commit() ?: false

    fun put(key: String, value: Float): Boolean = mPreferences?.edit()?.putFloat(key, value)?.commit() ?: false

    fun getString(key: String): String = mPreferences?.getString(key, "") ?: ""

    /**
     * Unlike getString(key), this one can return null when defaultValue is null.
     */
    fun getString(key: String, defaultValue: String?): String? = mPreferences?.getString(key, defaultValue) ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = mPreferences?.getBoolean(key, defaultValue) ?: defaultValue

    fun getInt(key: String, defaultValue: Int): Int = mPreferences?.getInt(key, defaultValue) ?: defaultValue

    fun getLong(key: String, defaultValue: Long): Long = mPreferences?.getLong(key, defaultValue) ?: defaultValue

    fun getFloat(key: String, defaultValue: Float): Float = mPreferences?.getFloat(key, defaultValue) ?: defaultValue

    fun remove(key: String): Boolean = mPreferences?.edit()?.remove(key)?.commit() ?: false

    fun clear(): Boolean = mPreferences?.edit()?.clear()?.commit() ?: false
}
