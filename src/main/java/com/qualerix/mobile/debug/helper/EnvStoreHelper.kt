/*
 * Reads and writes string settings in a private SharedPreferences file through one shared, lazily
 * created instance.
 */
package com.qualerix.mobile.debug.helper

import android.content.Context
import android.content.SharedPreferences
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.AppUtils

class EnvStoreHelper private constructor() {

    companion object {
        private const val PREFERENCE_NAME = "qualerix_env"

        val instance: EnvStoreHelper by lazy { EnvStoreHelper() }

    }

    /**
     * The application context is needed the first time instance is used, and a null context makes
     * the !! throw here.
     */
    private val mPreferences: SharedPreferences =
        AppUtils.getApplicationContext()!!.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    fun save(key: String, value: String): Boolean {
        val editor = mPreferences.edit()
        editor.putString(key, value)
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit()
    }

    fun getString(key: String, defValue: String): String {
        Logger.debug("key: $key")
        return mPreferences.getString(key, defValue) ?: defValue
    }

}
