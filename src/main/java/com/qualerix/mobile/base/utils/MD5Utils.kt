package com.qualerix.mobile.base.utils

import java.security.MessageDigest

object MD5Utils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    @JvmStatic
    fun getMD5String(source: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(source.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder()
        for (b in digest) {
            val hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length == 1) sb.append('0')
            sb.append(hex)
        }
        return sb.toString()
    }

    /**
     * MD5 of the params sorted by key as "k1=v1&k2=v2", followed by "&secret=" and the secret.
     */
    @JvmStatic
    fun sign(params: Map<String, String>, secret: String): String {
        val builder = StringBuilder()
        for (key in params.keys.sorted()) {
            builder.append(key).append("=").append(params[key]).append("&")
        }
        builder.append("secret=").append(secret)
        return getMD5String(builder.toString())
    }
}
