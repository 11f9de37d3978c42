/*
 * Exposes an "App" module to JavaScript running in a web view: the init block registers seven
 * handlers under string method names, and getInjectedJS emits a script whose functions call
 * bridgeReq with the module name, the method name and a params object. Each handler receives the
 * bridge and the incoming event, reads event.params, acts through the account, device and Wi-Fi
 * singletons or the constructor's delegate, and answers by passing the event's response string to
 * nativeToJS. The account and Wi-Fi handlers reply with JSON built from model objects, while the
 * navigator handlers hand control to the delegate and reply with a default success. Property
 * initializers and the init block run in declaration order, so every name and handler exists
 * before registration.
 */
package com.qualerix.mobile.webview.module

import com.qualerix.mobile.base.extension.rkToJSONObject
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.binder.wifi.WifiEngine
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.getCachedDeviceList
import com.qualerix.mobile.webview.RKWebBridge
import com.qualerix.mobile.webview.RKWebBridgeEvent
import com.qualerix.mobile.webview.RKWebViewBridgeModule
import com.qualerix.mobile.webview.delegate.BridgeModuleAppDelegate
import com.qualerix.mobile.webview.model.AccountInfo
import com.qualerix.mobile.webview.model.WifiInfo

/**
 * I am module App
 */
class BridgeModuleApp(private val delegate: BridgeModuleAppDelegate) : RKWebViewBridgeModule() {

    /**
     * Each method name is used twice, as the registration key in init and interpolated into the
     * injected script, so changing one value keeps the Kotlin and JavaScript sides matched.
     */
    private val mnAccountGetInfo = "accountGetInfo"

    private val mnWifiGetInfo = "wifiGetInfo"

    private val mnNavigatorClose = "navigatorClose"

    private val mnNavigatorOpen = "navigatorOpen"

    private val mnNavigatorOpenNewWebview = "navigatorOpenNewWebview"

    private val mnNavigatorOpenExternal = "navigatorOpenExternal"

    private val mnNavigatorGoBack = "navigatorGoBack"

    /**
     * A user counts as logged in only when a user object exists and its access token is non-empty;
     * in every other case the reply is an AccountInfo with just isLogin set to false.
     */
    private val accountGetInfo : (webBridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit = { webBridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The get account info is called.")
        RKAccountCenter.getInstance().user.let { user ->
            if (null != user && user.accessToken.isNotEmpty()) {
                // When there is no current device, qualerixId and qualerixNick stay null;
                // deviceCount comes from the cached list, so three cached devices give 3 whichever
                // one is current.
                val device = RKDeviceCenter.getInstance().currentDevice
                AccountInfo().run {
                    isLogin = true
                    userId = user.userId
                    userToken = user.accessToken
                    qualerixId = device?.id
                    qualerixNick = device?.nick
                    deviceCount = RKDeviceCenter.getInstance().getCachedDeviceList().size
                    // The JSON is built only after every field above has been assigned, so the
                    // response carries all of them.
                    this.rkToJSONObject()!!.let { json ->
                        webBridge.nativeToJS(event.toResponse().success(json).toEventString())
                    }
                }
            } else {
                AccountInfo().run {
                    isLogin = false
                    webBridge.nativeToJS(event.toResponse().success(this.rkToJSONObject()!!).toEventString())
                }
            }
        }
    }

    /**
     * A null connectWifiInfo produces a system error response instead of a success, so the page
     * learns the request failed rather than receiving empty fields.
     */
    private val wifiGetInfo : (webBridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit = { webBridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The get wifi info is called.")
        WifiEngine.connectWifiInfo.let { wifi ->
            if(null == wifi) {
                webBridge.nativeToJS(event.toResponse().errorSystem("Not connect to the Internet").toEventString())
            } else {
                WifiInfo().run {
                    // Null ssid, bssid or pwd values are replaced with empty strings, so each
                    // field holds a string rather than null when serialized.
                    this.SSID = wifi.ssid ?: ""
                    this.BSSID = wifi.bssid ?: ""
                    this.PASSWORD = wifi.pwd ?: ""
                    this.rkToJSONObject()!!.let { json ->
                        webBridge.nativeToJS(event.toResponse().success(json).toEventString())
                    }
                }
            }
        }
    }

    /**
     * The delegate is asked to close first, and the success reply is sent afterward.
     */
    private val navigatorClose : (webBridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit = { webBridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The navigator close is called.")
        delegate.close()
        webBridge.nativeToJS(event.toResponse().successDefault().toEventString())
    }

    /**
     * Because optString defaults to "", a missing url key and an explicit empty url are treated
     * alike: both get an invalid-param error and the delegate is not called, while an empty title
     * is accepted.
     */
    private val navigatorOpen : (webBridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit = { webBridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The navigator open is called.")
        val title = event.params.optString("title", "")
        val url = event.params.optString("url", "")
        if(url.isEmpty()) {
            webBridge.nativeToJS(event.toResponse().errorInvalidateParam("The url is empty.").toEventString())
        } else {
            delegate.open(title,url)
            webBridge.nativeToJS(event.toResponse().successDefault().toEventString())
        }
    }

    /**
     * Validation matches navigatorOpen; only the delegate call differs, going to openNewWebView.
     */
    private val navigatorOpenNewWebview : (webBridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit = { webBridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The navigator open New Webview is called.")
        val title = event.params.optString("title", "")
        val url = event.params.optString("url", "")
        if(url.isEmpty()) {
            webBridge.nativeToJS(event.toResponse().errorInvalidateParam("The url is empty.").toEventString())
        } else {
            delegate.openNewWebView(title,url)
            webBridge.nativeToJS(event.toResponse().successDefault().toEventString())
        }
    }

    /**
     * Only url is read here, since an external open takes no title.
     */
    private val navigatorOpenExternal : (webBridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit = { webBridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The navigator open external is called.")
        val url = event.params.optString("url", "")
        if(url.isEmpty()) {
            webBridge.nativeToJS(event.toResponse().errorInvalidateParam("The url is empty.").toEventString())
        } else {
            delegate.openExternal(url)
            webBridge.nativeToJS(event.toResponse().successDefault().toEventString())
        }
    }

    /**
     * Unlike the open handlers, nothing is validated: a missing module or page arrives as an empty
     * string, goBack is still called, and success is returned.
     */
    private val navigatorGoBack : (webBridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit = { webBridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The navigator goBack external is called.")
        val module = event.params.optString("module", "")
        val page = event.params.optString("page", "")
        delegate.goBack(module, page)
        webBridge.nativeToJS(event.toResponse().successDefault().toEventString())
    }

    /**
     * This block follows every handler property, so each registerMethod call receives an
     * already-initialized lambda.
     */
    init {
        registerMethod(mnAccountGetInfo, accountGetInfo)
        registerMethod(mnWifiGetInfo, wifiGetInfo)
        registerMethod(mnNavigatorClose, navigatorClose)
        registerMethod(mnNavigatorOpen, navigatorOpen)
        registerMethod(mnNavigatorOpenNewWebview, navigatorOpenNewWebview)
        registerMethod(mnNavigatorOpenExternal, navigatorOpenExternal)
        registerMethod(mnNavigatorGoBack, navigatorGoBack)
    }

    /**
     * The returned name is used by the injected script both as the property under the bridge
     * namespace and as the moduleName argument of every bridgeReq call.
     */
    override fun getModuleName(): String {
        return "App"
    }

    override fun getModuleVersion(): String {
        return "1.0.0"
    }

    /**
     * The script groups functions into Account, Wifi and Navigator, and each builds a params
     * object whose keys match what the Kotlin handlers read with optString; for example,
     * open(title, url, cb) sends {"title": title, "url": url} to navigatorOpen.
     */
    override fun getInjectedJS(): String {
        return """
        ${RKWebBridge.bridge_JSNameSpace}.${getModuleName()} = new function() {
            var self = this;
            self.moduleName = "${getModuleName()}";
            self.version = "${getModuleVersion()}";

            self.Account = {
                getInfo: function(callback) {
                    bridgeReq(self.moduleName, "$mnAccountGetInfo", {}, callback)
                }
            };

            self.Wifi = {
                getInfo: function(callback) {
                    bridgeReq(self.moduleName, "$mnWifiGetInfo", {}, callback)
                }
            };

            self.Navigator = {
                close: function(callback) {
                    bridgeReq(self.moduleName, "$mnNavigatorClose", {}, callback)
                },
                open: function(title, url, callback) {
                    bridgeReq(self.moduleName, "$mnNavigatorOpen", {
                        "title": title,
                        "url": url
                    }, callback);
                },
                openNewWebview: function(title, url, callback) {
                    bridgeReq(self.moduleName, "$mnNavigatorOpenNewWebview", {
                        "title": title,
                        "url": url
                    }, callback);
                },
                openExternal: function(url, callback) {
                    bridgeReq(self.moduleName, "$mnNavigatorOpenExternal", {
                        "url": url
                    }, callback);
                },
                goBack: function(module, page, callback) {
                    bridgeReq(self.moduleName, "$mnNavigatorGoBack", {
                        "module": module,
                        "page": page
                    }, callback);
                }
            };
        };
        """
    }

}
