/*
 * Exposes a set of native UI actions (toast, loading indicator, title bar, error view) to web
 * pages under the module name "NativeUI". Each action is a handler lambda keyed by a method-name
 * string and registered in the init block. Every handler reads its arguments from the event's JSON
 * params and forwards them to the delegate. It then sends one response back through the bridge,
 * either a default success or an invalid-parameter error. getInjectedJS builds the matching
 * JavaScript object, whose functions send requests with the same method names.
 */
package com.qualerix.mobile.webview.module

import com.qualerix.mobile.base.extension.rkToObject
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.webview.RKWebBridge
import com.qualerix.mobile.webview.RKWebBridgeEvent
import com.qualerix.mobile.webview.RKWebViewBridgeModule
import com.qualerix.mobile.webview.delegate.BridgeModuleViewDelegate
import com.qualerix.mobile.webview.model.TitleBarButton
import com.qualerix.mobile.webview.model.TitleBarButtonEnable
import org.json.JSONArray

/**
 * All UI work goes through the delegate; this module only checks parameters, converts them and
 * answers the bridge.
 */
class BridgeModuleView(private val delegate: BridgeModuleViewDelegate) : RKWebViewBridgeModule() {


    /**
     * Each method-name value is used twice: once when registering the native handler and once when
     * building the JavaScript. Changing a value here renames both sides together, so they stay in
     * step.
     */
    private val mnToast = "toast"
    private val mnLoadingShow = "loadingShow"
    private val mnLoadingHide = "loadingHide"
    private val mnNavigationBarSetup = "navigationBarSetup"
    private val mnNavigationBarRight = "navigationBarRight"
    private val mnNavigationBarRightEnable = "navigationBarRightEnable"
    private val mnNavigationBarRightEnables = "navigationBarRightEnables"
    private val mnNavigationBarRights = "navigationBarRights"
    private val mnNavigationBarRightDotState = "navigationBarRightDotState"
    private val mnNavigationBarHide = "mnNavigationBarHide"
    private val mnNavigationBarShow = "mnNavigationBarShow"
    private val mnErrorViewShow = "errorViewShow"
    private val mnErrorViewHide = "errorViewHide"

    /**
     * A missing or empty "message" gets an invalid-parameter error, and no toast is shown. In
     * every other case the toast is shown before the success reply is sent.
     */
    private val toast = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The toast is called.")
        val message = event.params.optString("message")
        if (message.isEmpty()) {
            bridge.nativeToJS(event.toResponse().errorInvalidateParam("The message is empty.").toEventString())
        } else {
            delegate.showToast(message)
            bridge.nativeToJS(event.toResponse().successDefault().toEventString())
        }
    }

    /**
     * Uses the delegate's bridge-specific loading call, while loadingHide uses the general
     * hideLoading. Neither handler reads any params.
     */
    private val loadingShow = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The loading show is called.")
        delegate.showBridgeLoading()
        bridge.nativeToJS(event.toResponse().successDefault().toEventString())
    }

    private val loadingHide = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The loading hide is called.")

        delegate.hideLoading()
        bridge.nativeToJS(event.toResponse().successDefault().toEventString())
    }

    /**
     * Title and style are applied separately. An empty or missing value leaves the current one
     * unchanged. The reply is a success even when neither value was given.
     */
    private val navigatorBarSetup = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The navigatorBar setup is called.")

        val title = event.params.optString("title", "")
        if (title.isNotEmpty()) {
            delegate.setTitle(title)
        }

        val style = event.params.optString("style", "")
        if (style.isNotEmpty()) {
            delegate.setTitleBarStyle(style)
        }
        bridge.nativeToJS(event.toResponse().successDefault().toEventString())
    }

    /**
     * A missing "buttons" key becomes an empty array, so it falls through to the empty-list error
     * below.
     */
    private val navigationBarRights = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The navigationBar right is called.")

        val buttons = event.params.optJSONArray("buttons") ?: JSONArray()

        val titleBarRights = ArrayList<TitleBarButton>()
        for (index in 0 until buttons.length()) {
            val buttonJson = buttons.getJSONObject(index)
            val buttonJsonString = buttonJson.toString()
            Logger.debug("Start to parse the json: $buttonJsonString ;class: ${TitleBarButton::class.java}")
            // Entries for which rkToObject returns null are dropped silently. For example, three
            // entries with one that cannot be parsed gives two buttons.
            val button = buttonJsonString.rkToObject(TitleBarButton::class.java)
            if (button != null) {
                titleBarRights.add(button)
            }
        }

        if (titleBarRights.isEmpty()) {
            bridge.nativeToJS(event.toResponse().errorInvalidateParam("The button is empty.").toEventString())
        } else {
            delegate.setTitleBarRights(titleBarRights.toTypedArray())
            bridge.nativeToJS(event.toResponse().successDefault().toEventString())
        }
    }

    /**
     * Sets one right-hand button, replacing any previous set, and then applies that button's own
     * dot state.
     */
    private val navigationBarRight = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The navigationBar right is called.")

        val button = event.params.optJSONObject("button")
        val buttonJsonString = button.toString()
        Logger.debug("Start to parse the json: $buttonJsonString ;class: ${TitleBarButton::class.java}")
        val titleBarRight = buttonJsonString.rkToObject(TitleBarButton::class.java)


        if (titleBarRight == null) {
            bridge.nativeToJS(event.toResponse().errorInvalidateParam("The button is empty.").toEventString())
        } else {
            // The single button goes through the same array-based delegate call as
            // navigationBarRights, so both handlers share one way of setting buttons.
            val list = arrayListOf<TitleBarButton>(titleBarRight)
            delegate.setTitleBarRights(list.toTypedArray())
            delegate.setTitleBarRightDotState(titleBarRight.dotState)
            bridge.nativeToJS(event.toResponse().successDefault().toEventString())
        }
    }

    /**
     * When "enable" is absent, it defaults to true, so a bare call enables the right-hand button.
     */
    private val navigationBarRightEnable = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The navigationBar right enable is called.")

        val enable = event.params.optBoolean("enable", true)
        delegate.setTitleBarRightEnable(enable)
        bridge.nativeToJS(event.toResponse().successDefault().toEventString())
    }

    /**
     * Mirrors navigationBarRights: a missing array becomes empty, and entries that cannot be
     * parsed are skipped.
     */
    private val navigationBarRightEnables = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The navigationBar right buttons enable is called.")

        val enables = event.params.optJSONArray("enables") ?: JSONArray()

        val titleBarRightEnables = ArrayList<TitleBarButtonEnable>()
        for (index in 0 until enables.length()) {
            val enableJson = enables.getJSONObject(index)
            val enableJsonString = enableJson.toString()
            Logger.debug("Start to parse the json: $enableJsonString ;class: ${TitleBarButtonEnable::class.java}")
            val button = enableJsonString.rkToObject(TitleBarButtonEnable::class.java)
            if (button != null) {
                titleBarRightEnables.add(button)
            }
        }

        if (titleBarRightEnables.isEmpty()) {
            bridge.nativeToJS(event.toResponse().errorInvalidateParam("The enable list is empty.").toEventString())
        } else {
            delegate.setTitleBarRightEnables(titleBarRightEnables.toTypedArray())
            bridge.nativeToJS(event.toResponse().successDefault().toEventString())
        }
    }

    /**
     * When "state" is absent, it defaults to false, so a bare call clears the dot.
     */
    private val navigationBarRightDotState = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The navigationBar right state be called.")

        val state = event.params.optBoolean("state", false)
        delegate.setTitleBarRightDotState(state)
        bridge.nativeToJS(event.toResponse().successDefault().toEventString())
    }

    /**
     * Hide and show differ only in the flag passed to titleBarVisibility. Neither handler reads
     * any params.
     */
    private val navigationBarHide = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The navigationBarHide be called.")
        delegate.titleBarVisibility(false)
        bridge.nativeToJS(event.toResponse().successDefault().toEventString())
    }

    private val navigationBarShow = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The navigationBarHide be called.")
        delegate.titleBarVisibility(true)
        bridge.nativeToJS(event.toResponse().successDefault().toEventString())
    }

    /**
     * A missing "retryUrl" is passed on as an empty string rather than null. It is up to the
     * delegate to decide what an empty retry URL means.
     */
    private val errorViewShow = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The error view is show.")
        val retryUrl = event.params.optString("retryUrl", "")
        delegate.errorView(true, retryUrl)
        bridge.nativeToJS(event.toResponse().successDefault().toEventString())
    }

    /**
     * Hiding always passes an empty retry URL, because the URL only matters when the view is
     * shown.
     */
    private val errorViewHide = {bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The error view is hide.")
        delegate.errorView(false, "")
        bridge.nativeToJS(event.toResponse().successDefault().toEventString())
    }

    // Must follow the handler properties so they are initialized before registration.
    init {
        // Each name is registered to exactly one handler. The JavaScript below must call these
        // same names, or its requests will not match any handler.
        registerMethod(mnToast, toast)
        registerMethod(mnLoadingShow, loadingShow)
        registerMethod(mnLoadingHide, loadingHide)
        registerMethod(mnNavigationBarSetup, navigatorBarSetup)
        registerMethod(mnNavigationBarRight, navigationBarRight)
        registerMethod(mnNavigationBarRightEnable, navigationBarRightEnable)
        registerMethod(mnNavigationBarRightEnables, navigationBarRightEnables)
        registerMethod(mnNavigationBarRights, navigationBarRights)
        registerMethod(mnNavigationBarRightDotState, navigationBarRightDotState)
        registerMethod(mnNavigationBarShow, navigationBarShow)
        registerMethod(mnNavigationBarHide, navigationBarHide)
        registerMethod(mnErrorViewShow, errorViewShow)
        registerMethod(mnErrorViewHide, errorViewHide)
    }

    /**
     * This value is used as the property name of the injected JavaScript object. It is also sent
     * as the module name in every request that object makes.
     */
    override fun getModuleName(): String {
        return "NativeUI"
    }

    /**
     * Injected into the script as the "version" field, so pages can read it.
     */
    override fun getModuleVersion(): String {
        return "1.0.0"
    }

    /**
     * Kotlin fills in the namespace, module name, version and method names when this is called, so
     * the script stays in step with the fields above. NavigationBar.rightButton replaces
     * button.click with the result of createMethodSerial before sending. rightButtons sends its
     * buttons unchanged. Loading.show sends a "message" value that loadingShow does not read.
     */
    override fun getInjectedJS(): String {
        return """
        ${RKWebBridge.bridge_JSNameSpace}.${getModuleName()} = new function() {
            var self = this;
            self.moduleName = "${getModuleName()}";
            self.version = "${getModuleVersion()}";

            self.Toast = {
                show: function(message, callback) {
                    bridgeReq(self.moduleName, "$mnToast", {
                        "message": message
                    }, callback);
                }
            };

            self.Loading = {
                show: function(message, callback) {
                    bridgeReq(self.moduleName, "$mnLoadingShow", {
                        "message": message
                    }, callback);
                },
                hide: function(callback) {
                    bridgeReq(self.moduleName, "$mnLoadingHide", {}, callback)
                }
            };

            self.NavigationBar = {
                setup: function(title, style, callback) {
                    bridgeReq(self.moduleName, "$mnNavigationBarSetup", {
                        "title": title,
                        "style": style
                    }, callback);
                },
                rightButton: function(button, callback) {
                    button.click = createMethodSerial(button.click);

                    bridgeReq(self.moduleName, "$mnNavigationBarRight", {
                        "button": button
                    }, callback);
                },
                rightButtons: function(buttons, callback) {
                    bridgeReq(self.moduleName, "$mnNavigationBarRights", {
                        "buttons": buttons
                    }, callback);
                },
                rightButtonEnable: function(enable, callback) {
                    bridgeReq(self.moduleName, "$mnNavigationBarRightEnable", {
                        "enable": enable
                    }, callback)
                },
                rightButtonsEnable: function(enables, callback) {
                    bridgeReq(self.moduleName, "$mnNavigationBarRightEnables", {
                        "enables": enables
                    }, callback)
                },
                rightDotState: function(state, callback) {
                    bridgeReq(self.moduleName, "$mnNavigationBarRightDotState", {
                        "state": state
                    }, callback);
                },
                show: function(callback) {
                    bridgeReq(self.moduleName, "$mnNavigationBarShow", {}, callback)
                },
                hide: function(callback) {
                    bridgeReq(self.moduleName, "$mnNavigationBarHide", {}, callback)
                }
            };

            self.ErrorView = {
                show: function(retryUrl, callback) {
                    bridgeReq(self.moduleName, "$mnErrorViewShow", {
                        "retryUrl": retryUrl
                    }, callback);
                },
                hide: function(callback) {
                    bridgeReq(self.moduleName, "$mnErrorViewHide", {}, callback);
                }
            };

        };
        """
    }

}
