/*
 * Keeps a process-wide list of bridge module classes through the registerModule overloads on a
 * lazily created singleton, and stores each class with two optional lists of classes.
 */
package com.qualerix.mobile.webview

class RKWebBridgeInjector private constructor() {

    companion object {
        /**
         * This list lives in the companion, so every registration goes into one shared list;
         * entries are appended without a duplicate check, so registering a class twice stores it
         * twice.
         */
        val bridgeClassList: MutableList<Triple<Class<out RKWebViewBridgeModule>, List<Class<*>>?, List<Class<*>>?>> = mutableListOf()
        val instance : RKWebBridgeInjector by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            RKWebBridgeInjector()
        }
    }


    fun <T : RKWebViewBridgeModule> registerModule(bridgePair: Triple<Class<T>, List<Class<*>>?, List<Class<*>>?>) {
        bridgeClassList += bridgePair
    }

    /**
     * A null argument gives an empty list here, whereas the one-argument overload stores null for
     * both lists.
     */
    fun <T : RKWebViewBridgeModule>  registerModule(bridgeClass: Class<T>, paramType: Class<*>?, paramImplClass: Class<*>?) {
        val paramTypes = mutableListOf<Class<*>>()
        paramType?.let { paramTypes.add(it) }

        val paramValues = mutableListOf<Class<*>>()
        paramImplClass?.let { paramValues.add(it) }

        bridgeClassList += Triple(bridgeClass, paramTypes, paramValues)
    }

    fun <T : RKWebViewBridgeModule>  registerModule(bridgeClass: Class<T>, paramType: List<Class<*>>?, paramImplClass: List<Class<*>>?) {
        bridgeClassList += Triple(bridgeClass, paramType, paramImplClass)
    }

    fun <T : RKWebViewBridgeModule>  registerModule(bridgeClass: Class<T>) {
        bridgeClassList += Triple(bridgeClass, null, null)
    }
}
