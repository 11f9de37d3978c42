package com.qualerix.mobile.base.extension

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.internal.`$Gson$Types`
import com.qualerix.mobile.base.logger.Logger
import org.json.JSONObject
import java.util.Date

fun <T> String?.rkToObject(classOfT: Class<T>): T? {
    // Null, empty or unparsable text gives null instead of throwing.
    Logger.debug("Start to parse the json: $this ;class: $classOfT")
    if (this.isNullOrEmpty()) return null
    return try {
        Gson().fromJson(this, classOfT)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun <T> String?.rkToList(classOfT: Class<T>): List<T>? {
    Logger.debug("Start to parse the json: $this ;class: $classOfT")
    if (this.isNullOrEmpty()) return null
    return try {
        val type = `$Gson$Types`.newParameterizedTypeWithOwner(null, MutableList::class.java, classOfT)
        Gson().fromJson<List<T>>(this, type)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Like rkToList, but Date fields also accept epoch milliseconds, e.g. "msgStamp": 1650000000000.
 */
fun <T> String?.rkToListWithDate(classOfT: Class<T>): List<T>? {
    Logger.debug("Start to parse the json: $this ;class: $classOfT")
    if (this.isNullOrEmpty()) return null
    return try {
        val type = `$Gson$Types`.newParameterizedTypeWithOwner(null, MutableList::class.java, classOfT)
        val defaultGson = Gson()
        GsonBuilder().registerTypeAdapter(Date::class.java, JsonDeserializer<Date> { json, _, _ ->
            val primitive = json.asJsonPrimitive
            if (primitive.isNumber) Date(primitive.asLong) else defaultGson.fromJson(json, Date::class.java)
        }).create().fromJson<List<T>>(this, type)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun String?.rkGetJSONObject(): JSONObject? {
    if (this.isNullOrEmpty()) return null
    return try {
        JSONObject(this)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * The value under key as text; "" when the text is no JSON object or has no such key.
 */
fun String?.rkGetString(key: String): String {
    return this.rkGetJSONObject()?.optString(key, "") ?: ""
}

/**
 * The value under key; false when the text is no JSON object or has no such key.
 */
fun String?.rkGetBoolean(key: String): Boolean {
    return this.rkGetJSONObject()?.optBoolean(key, false) ?: false
}
