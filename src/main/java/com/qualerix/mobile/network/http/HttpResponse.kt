/*
 * Wraps the outcome of a request. The private constructor leaves only the two factories: success
 * carries data with code SUCCESS and an empty message, and failure carries a code and message with
 * null data.
 */
package com.qualerix.mobile.network.http

class HttpResponse<T> private constructor(val success: Boolean, val data: T?, val code: String, val message: String) {

    companion object {
        fun <T> success(data: T?): HttpResponse<T> {
            return HttpResponse<T>(true, data, "SUCCESS", "")
        }

        fun <T> failure(code: String, message: String): HttpResponse<T> {
            return HttpResponse<T>(false, null, code, message)
        }
    }

    override fun toString(): String {
        return "HttpResponse[success" + this.success + ":, data:" + this.data + ", code:" + this.code + ", message:" + this.message + "]"
    }
}
