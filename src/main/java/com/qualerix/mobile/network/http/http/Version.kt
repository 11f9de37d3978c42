/*
 * API versions, each mapped to a string form such as v2.1.
 */
package com.qualerix.mobile.network.http.http

/**
 * Http 的接口版本
 */
enum class Version constructor(val version: String) {
    V1("v1"),
    V2("v2"),
    V2_1("v2.1"),
    V2_2("v2.2")
}
