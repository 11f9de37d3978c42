/*
 * Links the pages of a WebView to native modules in both directions. Modules must be added with
 * register, which gives each one a weak reference back to this bridge and keys it by its module
 * name. A later module with the same name replaces the earlier one. The WebView is held only
 * weakly, so answers sent after it is gone are dropped. A callback passed to bridgeReq is removed
 * after its first answer, while one made by createMethodSerial stays for repeated answers.
 */
package com.qualerix.mobile.webview

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * The JS interface of RKWebView. Pages call bridgeReq(module, method, params, callback), which
 * reaches jsToNative; the module registered under that name handles it and answers through
 * nativeToJS, which calls the callback kept under the request's method_serial.
 */
class RKWebBridge(webView: WebView) {

    companion object {
        /**
         * The injected script calls window.<bridgeName>.jsToNative, so this must be the name this
         * object is exposed under in the page.
         */
        const val bridgeName = "QualerixWebBridge"
        const val bridge_JSNameSpace = "window.QualerixBridge"
    }

    val mWebView = WeakReference(webView)

    /**
     * Keeps registration order, which is also the order the module scripts are appended in
     * injectedScript.
     */
    private val modules = linkedMapOf<String, RKWebViewBridgeModule>()

    fun register(module: RKWebViewBridgeModule) {
        module.webBridge = WeakReference(this)
        modules[module.getModuleName()] = module
    }

    /**
     * As a JavascriptInterface method, this runs on the WebView's bridge thread, not the UI
     * thread, so module handlers run there too.
     */
    @JavascriptInterface
    fun jsToNative(message: String) {
        Logger.debug("jsToNative: $message")
        val event = RKWebBridgeEvent.parse(message)
        // A message whose event has an empty type is dropped without any answer, so its page
        // callback is never called.
        if (event.type.isEmpty()) {
            Logger.warn("The message is not a bridge event.")
            return
        }
        val module = modules[event.module]
        if (module == null) {
            // An unknown module still gets an error answer, so the page callback under that
            // method_serial is called and then removed.
            nativeToJS(event.toResponse().errorUnsupported("The module ${event.module} is unsupported.").toEventString())
            return
        }
        module.handler(this, event)
    }

    fun nativeToJS(message: String) {
        Logger.debug("nativeToJS: $message")
        // JSONObject.quote makes the message a quoted, escaped JS string literal, so the page's
        // nativeToJS gets it as one string to JSON.parse.
        val script = "$bridge_JSNameSpace.nativeToJS(${JSONObject.quote(message)})"
        // evaluateJavascript has to run on the UI thread, and this method can be called from the
        // bridge thread.
        ThreadPoolHelper.runOnUiThread(Runnable {
            mWebView.get()?.evaluateJavascript(script, null)
        })
    }

    /**
     * The base script (namespace, bridgeReq, createMethodSerial) followed by each module's script.
     */
    fun injectedScript(): String {
        // The guard on window.bridgeReq makes a second injection into the same page do nothing, so
        // the serials and callbacks survive. bridgeReq and createMethodSerial share one counter: a
        // first bridgeReq gets serial_1, and a createMethodSerial call after it gets serial_2.
        val script = StringBuilder(
            """
            (function() {
                if (window.bridgeReq) { return; }
                $bridge_JSNameSpace = $bridge_JSNameSpace || {};
                var serial = 0;
                var callbacks = {};
                window.createMethodSerial = function(callback) {
                    if (typeof callback !== "function") { return callback; }
                    var methodSerial = "serial_" + (++serial);
                    callbacks[methodSerial] = { callback: callback, keep: true };
                    return methodSerial;
                };
                window.bridgeReq = function(module, method, params, callback) {
                    var methodSerial = "serial_" + (++serial);
                    if (typeof callback === "function") {
                        callbacks[methodSerial] = { callback: callback, keep: false };
                    }
                    window.$bridgeName.jsToNative(JSON.stringify({
                        "type": "request", "module": module, "method": method,
                        "method_serial": methodSerial, "params": params || {}
                    }));
                };
                $bridge_JSNameSpace.nativeToJS = function(message) {
                    var event = JSON.parse(message);
                    var entry = callbacks[event.method_serial];
                    if (!entry) { return; }
                    if (!entry.keep) { delete callbacks[event.method_serial]; }
                    entry.callback(event.params ? event.params.error : null, event.params ? event.params.result : null);
                };
            })();
            """.trimIndent()
        )
        // Each module's script is appended after the base script, on its own line.
        for (module in modules.values) {
            script.append('\n').append(module.getInjectedJS())
        }
        return script.toString()
    }
}
