/*
 * HTTP verbs with their wire names; only Post and Put set hasBody.
 */
package com.qualerix.mobile.network.http.http

/**
 * Http Method 相关定义。
 */
enum class Method constructor(val method: String, val hasBody: Boolean) {
    Get("GET", false),
    Post("POST", true),
    Put("PUT", true)
}
