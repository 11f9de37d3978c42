/*
 * Reads text from streams, mainly the app's private files and its bundled assets, returning an
 * empty string when the context is missing, the file is absent or reading fails.
 */
package com.qualerix.mobile.base.extension

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.AppUtils
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/**
 * 读取存在本地的json
 */
fun getSavedJson(fileName: String): String {
    Logger.debug("Start to read Local: $fileName")
    return try {
        // With no context the safe call yields a null stream, which rkRead turns into an empty
        // string.
        AppUtils.getApplicationContext()?.openFileInput(fileName).rkRead()
    } catch (e: FileNotFoundException) {
        Logger.warn("Not have save the config file.")
        ""
    }
}

/**
 * 读取assets默认值
 */
fun getAssetsJson(fileName: String): String {
    Logger.debug("Start to read default: $fileName")
    return try {
        AppUtils.getApplicationContext()?.assets?.open(fileName).rkRead()
    } catch (e: IOException) {
        Logger.warn("Not have save the default config file.")
        ""
    }
}

fun InputStream?.rkRead(): String {
    Logger.debug("Start to read inputStream.")
    if (this == null) {
        return ""
    }
    try {
        val bos = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        // Copies in 1024-byte chunks until read returns -1, then decodes the collected bytes as
        // UTF-8; the finally block closes the receiver, so callers must not reuse the stream.
        var len: Int = this.read(buffer)
        while (len != -1) {
            bos.write(buffer, 0, len)
            len = this.read(buffer)
        }
        val data = bos.toString("UTF-8")
        try {
            bos.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return data
    } catch (e: IOException) {
        e.printStackTrace()
        return ""
    } finally {
        try {
            this.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
