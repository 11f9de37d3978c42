/*
 * Extension functions that turn any value, including null, into JSON text or an org.json
 * JSONObject using Gson. Each call logs the receiver and builds a fresh Gson instance. On any
 * exception it prints the stack trace and returns an empty string, or null for the JSONObject
 * variants, so callers never see a throw. The list variants describe the receiver as a List of the
 * given element class so Gson knows the element type. The Expose variants write only fields marked
 * with Gson's Expose annotation.
 */
package com.qualerix.mobile.base.extension

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.internal.`$Gson$Types`
import com.qualerix.mobile.base.logger.Logger
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * AnyExt json
 */

fun Any?.rkToJSON(): String {
    Logger.debug("Start to create the json by object: $this")
    return try {
        Gson().toJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun Any?.rkToJSON(typeOfSrc: Type): String {
    Logger.debug("Start to create the json by object: $this ;type: $typeOfSrc")
    return try {
        Gson().toJson(this, typeOfSrc)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}


/**
 * The receiver goes through Gson text first. If that text is not a JSON object, the JSONObject
 * constructor throws and the result is null; this happens for a list, and for a null receiver,
 * whose Gson output is the text null.
 */
fun Any?.rkToJSONObject(): JSONObject? {
    Logger.debug("Start to create the json by object: $this")
    return try {
        JSONObject(Gson().toJson(this))
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}


fun Any?.rkToJSONObject(typeOfSrc: java.lang.reflect.Type): JSONObject? {
    Logger.debug("Start to create the json by object: $this ;type: $typeOfSrc")
    return try {
        JSONObject(Gson().toJson(this, typeOfSrc))
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun <T> Any?.rkToJSONList(classOfT: Class<T>): String {
    Logger.debug("Start to create the json by object: $this ;type: $classOfT")
    return try {
        // Builds the type List<classOfT> with no owner type, so for classOfT of String the
        // receiver is written as a List<String>.
        val type = `$Gson$Types`.newParameterizedTypeWithOwner(null, MutableList::class.java, classOfT)
        Gson().toJson(this, type)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}


fun <T> Any?.rkToJSONList(version: Double, classOfT: Class<T>): String {
    Logger.debug("Start to create the json by object: $this ;type: $classOfT")
    return try {
        val type = `$Gson$Types`.newParameterizedTypeWithOwner(null, MutableList::class.java, classOfT)
        // setVersion makes Gson skip fields whose Since or Until annotations fall outside the
        // given version.
        return GsonBuilder().apply {
            setVersion(version)
        }.create().toJson(this, type)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun Any?.rkToJSONList(type: Type): String {
    Logger.debug("Start to create the json by object: $this ;type: $type")
    return try {
        Gson().toJson(this, type)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
fun Any?.rkToJSONExpose(typeOfSrc: Type): String {
    Logger.debug("Start to create the json by object: $this ;type: $typeOfSrc")
    return try {
        GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this, typeOfSrc)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun <T> Any?.rkToJSONListExpose(classOfT: Class<T>): String {
    Logger.debug("Start to create the json by object: $this ;type: $classOfT")
    return try {
        val type = `$Gson$Types`.newParameterizedTypeWithOwner(null, MutableList::class.java, classOfT)
        return GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this, type)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}


fun Any?.rkToJSONListExpose(type: Type): String {
    Logger.debug("Start to create the json by object: $this ;type: $type")
    return try {
        GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this, type)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
