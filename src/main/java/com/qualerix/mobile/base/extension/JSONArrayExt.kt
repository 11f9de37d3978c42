/*
 * Index-based readers for org.json arrays that return null or an empty string instead of throwing
 * JSONException.
 */
package com.qualerix.mobile.base.extension

import android.support.annotation.IntRange
import com.qualerix.mobile.base.logger.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 获取对象
 */
fun JSONArray.rkGetJSONObject(@IntRange(from = 0) index: Int): JSONObject? {
    Logger.debug("Get the JSONObject by jsonArray: $this")
    return try {
        val json = optJSONObject(index)
        // An element that is not an object is parsed from its string form; a missing index or
        // non-object text gives null.
        json ?: JSONObject(getString(index))
    } catch (e: JSONException) {
        e.printStackTrace()
        null
    }
}

/**
 * 通过索引获取 JSON String
 */
fun JSONArray.rkGetString(@IntRange(from = 0) index: Int): String {
    Logger.debug("Get the JSONObject by jsonArray: $this")
    return try {
        getJSONObject(index).toString()
    } catch (e: JSONException) {
        e.printStackTrace()
        ""
    }
}
