package com.qualerix.mobile.network.http

/**
 * <pre>
 *     desc   : Http Content-Type类型
</pre> */
enum class ContentType(val contentType: String) {
    /**
     * Each value is a short tag, not a full MIME type.
     */
    FORM("form"), JSON("json"), OCTET("octet")
}
