/*
 * Exposes a JavaScript object to pages in the web view and answers its calls from native code. The
 * object offers a proxied server request and two device link flows, a bind and an auth. Each JS
 * function sends its module name, method name and arguments through bridgeReq, which reaches the
 * Kotlin handler registered under that name in init. Every handler answers once through
 * nativeToJS, using a response built from the incoming event. After the bind or auth flow ends,
 * the handler may also load a URL into the web view.
 */
package com.qualerix.mobile.iot.webview.module

import android.support.annotation.Keep
import com.qualerix.mobile.base.extension.rkToObject
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.iot.webview.callback.IMiHomeAuthCallback
import com.qualerix.mobile.iot.webview.delegate.BridgeModuleHomebaseDelegate
import com.qualerix.mobile.iot.webview.http.smartHomeService
import com.qualerix.mobile.iot.webview.model.AppAuthInfo
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.webview.RKWebBridge
import com.qualerix.mobile.webview.RKWebBridgeEvent
import com.qualerix.mobile.webview.RKWebViewBridgeModule

/**
 * Takes the delegate that runs the device link flow, so the two link handlers only translate its
 * callbacks into bridge responses.
 */
@Keep
class BridgeModuleHomeBase(private val delegate: BridgeModuleHomebaseDelegate) : RKWebViewBridgeModule() {

    /**
     * These three method names appear both in the injected script and in init, so a name changed
     * in one place but not the other would leave the JS call without a handler.
     */
    private val mProxy = "proxy"
    private val mnMiHomeBind = "miHomeBind"
    private val mnMiHomeAuth = "mihomeAuth"

    /**
     * Builds the script that defines the module object under the bridge namespace. The proxy
     * function wraps its two arguments into a single {namespace, params} object, while bind and
     * auth forward the page's params unchanged.
     */
    override fun getInjectedJS(): String {
        return """
        ${RKWebBridge.bridge_JSNameSpace}.${moduleName} = new function() {
            var self = this;
            self.moduleName = "$moduleName";
            self.version = "$moduleVersion";

            self.proxy = {
                request: function(namespace,params,callback) {
                    bridgeReq(self.moduleName, "$mProxy",{
                     "namespace": namespace,
                     "params": params
                     }, callback)
                }
            };
            
            self.MiHome = {
                bind: function(params, callback) {
                    bridgeReq(self.moduleName, "$mnMiHomeBind", params, callback);
                },
                auth: function(params, callback) {
                    bridgeReq(self.moduleName, "$mnMiHomeAuth", params, callback);
                }
            };
        };
        """
    }

    /**
     * Drops the "BridgeModule" part of the simple class name, so "BridgeModuleHomeBase" becomes
     * "HomeBase", which is the property name the script adds to the namespace.
     */
    override fun getModuleName(): String {
        return this::class.java.simpleName.replace("BridgeModule", "")
    }

    override fun getModuleVersion(): String {
        return "1.1.0"
    }

    /**
     * Checks the input, then the login state, then forwards the request to the server. Exactly one
     * response is sent for every call.
     */
    private val proxyRequest: (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.debug("BridgeModuleHomeBase proxyRequest is called.")
        val namespace = event.params.optString("namespace", "")
        val paramsObj = event.params.optJSONObject("params")

        if (namespace.isEmpty() || paramsObj == null) {
            // A missing namespace becomes "" because of optString's default, so it is rejected
            // here the same way as a missing or non-object params.
            bridge.nativeToJS(event.toResponse().error("ERROR_INVALID_PARAMS",
                    "Invalid params: 'params' not found").toEventString())

        } else if (!RKAccountCenter.instance.isUserValid()) {
            bridge.nativeToJS(event.toResponse().error("ERROR_INVALID_SESSION",
                    "App is not logined by user").toEventString())

        } else {
            // The service takes string values, so the nested params object is sent as JSON text.
            // For example, {"namespace":"n","params":{"a":1}} is sent as namespace="n" and
            // params="{\"a\":1}".
            val params = HashMap<String, String?>()
            params["namespace"] = namespace
            params["params"] = paramsObj.toString()

            // The session value is the user token with the "USER_SESSION " prefix. The login check
            // above ensures that a user session exists when the token is read.
            smartHomeService.appProxy("USER_SESSION " + RKAccountCenter.instance.userToken, params)
                    .enqueue(object : HttpCallback<String> {
                        override fun onSucceed(data: String?) {
                            Logger.debug("proxyRequest onSuccess $data")
                            // A null body is sent to JS as an empty success string, not as an
                            // error.
                            bridge.nativeToJS(event.toResponse().success(data ?: "").toEventString())
                        }

                        override fun onFailed(errorCode: String, errorMsg: String) {
                            Logger.error("proxyRequest onFailed errorCode=$errorCode errorMsg=$errorMsg")
                            bridge.nativeToJS(event.toResponse().error(errorCode, errorMsg).toEventString())
                        }
                    })
        }
    }

    /**
     * Converts the whole params object into AppAuthInfo. It passes the page's bind key and the
     * value 6 to the delegate, while the auth handler passes "" and 2.
     */
    private val miHomeBind: (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.debug("The miHomeBind bind is called.")
        val paramsStr = event.params.toString()
        Logger.debug("Start to parse the json: " + paramsStr + " ;class: " + AppAuthInfo::class.java)
        val authInfo = paramsStr.rkToObject(AppAuthInfo::class.java)
        if (authInfo == null) {
            Logger.debug("The miHomeBind params is empty.")
            // Handles the case where the params JSON could not be converted into AppAuthInfo.
            bridge.nativeToJS(event.toResponse().errorInvalidateParam("The params is empty.").toEventString())
        } else {
            Logger.debug("The mijia bind did = " + authInfo + ".did ," +
                    "bindKey = " + authInfo + ".bindKey ,callbackURL = "
                    + authInfo + ".callbackURL")

            // 小米家绑定
            delegate.miHome(authInfo.did, authInfo.bindKey, 6, authInfo.callbackURL, object : IMiHomeAuthCallback {
                // The success reply is sent before the web view moves to the returned URL.
                override fun onSucceed(url: String) {
                    Logger.debug("the mijia bind is succeed.")
                    bridge.nativeToJS(event.toResponse().successDefault().toEventString())
                    // loadUrl already posts its work to the UI thread, so here the load is posted
                    // once more from that thread.
                    ThreadPoolHelper.runOnUiThread { loadUrl(url) }
                }

                override fun onFailed(url: String) {
                    Logger.error("The mijia bind is failed.")
                    bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_BIND_FAILED",
                            "This mijia bind is failed;").toEventString())
                    // Failure still moves the web view to the URL the delegate gives back.
                    // Uninstall and cancel leave the page as it is.
                    loadUrl(url)
                }

                override fun onUninstall() {
                    Logger.error("The mihome Auth is failed.")
                    bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_UNINSTALL",
                            "This mihome auth is uninstall.").toEventString())
                }

                override fun onCancel() {
                    Logger.warn("The mijia bind is cancel.")
                    bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_BIND_CANCEL",
                            "This mijia bind is cancel").toEventString())
                }
            })
        }
    }

    /**
     * Does the same as miHomeBind, but it never sends a bind key. On success it uses loadUrl
     * directly, without the extra UI-thread post.
     */
    private val miHomeAuth: (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.debug("The miHomeAuth auth is called.")
        val paramsStr = event.params.toString()
        Logger.debug("Start to parse the json: " + paramsStr + " ;class: " + AppAuthInfo::class.java)
        val authInfo = paramsStr.rkToObject(AppAuthInfo::class.java)
        if (authInfo == null) {
            Logger.debug("The miHomeAuth params is empty.")
            bridge.nativeToJS(event.toResponse().errorInvalidateParam("The params is empty.").toEventString())
        } else {
            Logger.debug("The mijia auth did = " + authInfo + ".did," +
                    "callbackURL = " + authInfo + ".callbackURL")

            //小米家授权
            delegate.miHome(authInfo.did, "", 2, authInfo.callbackURL, object : IMiHomeAuthCallback {
                override fun onSucceed(url: String) {
                    Logger.debug("the mijia auth is succeed.")
                    bridge.nativeToJS(event.toResponse().successDefault().toEventString())
                    loadUrl(url)
                }

                override fun onFailed(url: String) {
                    Logger.error("The mijia Auth is failed.")
                    bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_BIND_FAILED",
                            "This mijia auth is failed; errorCode:").toEventString())
                    loadUrl(url)
                }

                override fun onUninstall() {
                    Logger.error("The mihome Auth is failed.")
                    bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_UNINSTALL",
                            "This mihome auth is uninstall.").toEventString())
                }

                override fun onCancel() {
                    Logger.warn("The mijia Auth is cancel.")
                    bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_BIND_CANCEL",
                            "This mijia auth is cancel").toEventString())
                }
            })
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block must stay
     * below the three lambda properties, or it would register nulls.
     */
    init {
        registerMethod(mProxy, proxyRequest)
        this.registerMethod(mnMiHomeBind, miHomeBind)
        this.registerMethod(mnMiHomeAuth, miHomeAuth)
    }


    /**
     * Posts the load to the UI thread because the callbacks may arrive on other threads.
     */
    private fun loadUrl(url: String) {
        ThreadPoolHelper.runOnUiThread {
            // If the bridge or its web view is no longer held, the load is skipped without any
            // error.
            webBridge?.get()?.mWebView?.get()?.loadUrl(url)
        }
    }
}
