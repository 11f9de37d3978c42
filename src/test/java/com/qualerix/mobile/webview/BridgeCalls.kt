package com.qualerix.mobile.webview

import android.os.Looper
import android.webkit.WebView
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Calls a web view's bridge as its page does (bridgeReq through the JS interface) and reads the
 * answer the app evaluates in the page: the params of the response ({result} or {error}).
 */
class BridgeCalls(private val webView: WebView, private val bridge: RKWebBridge) {

    constructor(webView: com.qualerix.mobile.webview.ui.webkit.RKWebView) : this(webView, webView.webBridge!!)

    private var serial = 0

    fun call(module: String, method: String, params: String, waitMs: Long = 10_000): JSONObject {
        val id = "test_${++serial}"
        bridge.jsToNative("""{"type":"request","module":"$module","method":"$method","method_serial":"$id","params":$params}""")
        val end = System.currentTimeMillis() + waitMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val script = shadowOf(webView).lastEvaluatedJavascript
            if (script != null && script.contains("$id\\\"")) {
                val quoted = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'))
                return JSONObject(JSONTokener(quoted).nextValue() as String).getJSONObject("params")
            }
            if (System.currentTimeMillis() > end) fail("no answer to $module.$method within $waitMs ms")
            Thread.sleep(10)
        }
    }
}
