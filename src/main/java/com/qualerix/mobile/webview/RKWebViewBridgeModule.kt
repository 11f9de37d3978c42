/*
 * Base for bridge modules: a subclass registers named handlers in methods, and handler sends each
 * incoming event to the handler that matches its method field.
 */
package com.qualerix.mobile.webview

import java.lang.ref.WeakReference

abstract class RKWebViewBridgeModule {

    var webBridge: WeakReference<RKWebBridge>? = null

    val methods = hashMapOf<String, (RKWebBridge, RKWebBridgeEvent) -> Unit>()

    abstract fun getInjectedJS(): String

    abstract fun getModuleName(): String

    abstract fun getModuleVersion(): String

    // Property forms of the two names, read by the modules' injected scripts.
    val moduleName: String
        /**
         * JvmName avoids a JVM signature clash with getModuleName(), which the default getter name
         * would duplicate.
         */
        @JvmName("moduleNameValue") get() = getModuleName()

    val moduleVersion: String
        @JvmName("moduleVersionValue") get() = getModuleVersion()

    /**
     * Registering a name that already exists replaces its handler.
     */
    fun registerMethod(name: String, method: (RKWebBridge, RKWebBridgeEvent) -> Unit) {
        methods[name] = method
    }

    fun unregisterMethod(name: String) {
        methods.remove(name)
    }

    fun handler(bridge: RKWebBridge, event: RKWebBridgeEvent) {
        // An event whose method has no handler is ignored, and this method sends nothing back.
        methods[event.method]?.let { method ->
            method.invoke(bridge, event)
        }
    }
}
