/*
 * Turns org.json data into typed beans: each JSON object is turned back into a string and passed
 * to JSONHelper.fromJson with the reified class, and the array form collects the results in index
 * order.
 */
@file:JvmName("JSONObjectKt")

package com.qualerix.mobile.lib.base.iextension

import com.qualerix.mobile.lib.base.json.JSONHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

inline fun <reified T> JSONObject.parser(): T? {
    val json = this.toString();
    return JSONHelper.fromJson(json, T::class.java)
}

@Throws(JSONException::class)
inline fun <reified T> JSONArray.parser(): List<T> {
    var data = ArrayList<T>();
    var i = 0;
    val len = this.length();
    if (len <= 0) return data
    while (i < len) {
        val objJson = this.getJSONObject(i);
        val json = objJson.toString();
        val bean = JSONHelper.fromJson(json, T::class.java);
        // A null result from JSONHelper is dropped, so the list can be shorter than the array; a
        // non-object element makes getJSONObject throw JSONException.
        bean?.let {
            data.add(it);
        }

        if (i == len - 1) break;
        i++;
    }
    return data;
}
