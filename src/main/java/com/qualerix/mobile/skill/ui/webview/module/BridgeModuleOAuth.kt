/*
 * Exposes native account binding, unbinding and token fetching to web pages as the "OAuth" bridge
 * module. Each page call arrives as an RKWebBridgeEvent and is routed by method name to one
 * handler lambda registered in init. The handler checks the params it needs, hands the work to the
 * delegate or to RKThirdCenter, and then answers through bridge.nativeToJS with a response built
 * from that same event. getInjectedJS writes the page-side wrapper using the same method-name
 * fields, so the page and native sides stay matched. The only state kept between calls is the
 * delegate passed to the constructor.
 */
package com.qualerix.mobile.skill.ui.webview.module

import android.support.annotation.Keep

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper
import com.qualerix.mobile.skill.thirdlogin.RKThirdCenter
import com.qualerix.mobile.skill.thirdlogin.unbindThirdAuth
import com.qualerix.mobile.skill.ui.callback.IThirdAuthCallback
import com.qualerix.mobile.skill.ui.webview.delegate.BridgeModuleOAuthDelegate
import com.qualerix.mobile.webview.RKWebBridge
import com.qualerix.mobile.webview.RKWebBridgeEvent
import com.qualerix.mobile.webview.RKWebViewBridgeModule

import org.json.JSONObject

import java.util.concurrent.TimeUnit

/**
 * Each callback branch below sends one response for the event it captured. No branch stores the
 * event or the bridge beyond that reply.
 */
@Keep
class BridgeModuleOAuth(private val delegate: BridgeModuleOAuthDelegate) : RKWebViewBridgeModule() {

    /**
     * These strings are the method names the page sends. Each one is used as the registerMethod
     * key in init and is also written into getInjectedJS, so changing a value renames the call on
     * both sides at once.
     */
    private val mnWXBind = "wxBind"
    private val mnWXUnbind = "wxUnbind"

    private val mnQQBind = "qqBind"
    private val mnQQUnbind = "qqUnbind"

    private val mnXMLYBind = "xmlyBind"
    private val mnXMLYUnbind = "xmlyUnbind"

    private val mnKugouScode = "kugouScode"
    private val mnKugouBind = "kugouBind"

    /**
     * The common pair reads a "type" parameter from the page instead of being tied to one fixed
     * provider per method.
     */
    private val mnCommonUnbind = "commonUnbind"
    private val mnCommonToken = "commonToken"

    /**
     * The bind handlers wrap the delegate call in an IThirdAuthCallback. Its four outcomes map to
     * one success and three separate error codes, so the page can tell a failure apart from a
     * missing app or a user cancel.
     */
    private val wxBind : (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.debug("The wx auth is called.")
        delegate.wx(object : IThirdAuthCallback {
            // Only this wx success path is delayed. The qq and xmly success paths reply
            // immediately.
            override fun onSucceed() {
                Logger.debug("This wx auth is succeed.")
                // The success response is sent to JS after a 1.5 second delay.
                ThreadPoolHelper.startScheduleTask(Runnable {
                    bridge.nativeToJS(event.toResponse().successDefault().toEventString())
                }, 1500, TimeUnit.MILLISECONDS)
            }

            // errorCode and errorMsg are nullable and go into the message through string
            // templates, so a null value appears as the word "null" in the text the page receives.
            override fun onFailed(errorCode: String?, errorMsg: String?) {
                Logger.error("The wx Auth is failed.")
                bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_BIND_FAILED", "This wx auth is failed; errorCode: $errorCode; errorMsg: $errorMsg").toEventString())
            }

            // The log line says "failed", but the page receives the separate ERROR_OAUTH_UNINSTALL
            // code.
            override fun onUninstall() {
                Logger.error("The wx Auth is failed.")
                bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_UNINSTALL", "This wx auth is uninstall.").toEventString())
            }

            override fun onCancel() {
                Logger.warn("The wx Auth is cancel.")
                bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_BIND_CANCEL", "This wx auth is cancel").toEventString())
            }
        })
    }

    /**
     * Unbinding for wx, qq and xmly goes through the private unbindThirdAuth helper with a fixed
     * type string, not through the delegate.
     */
    private val wxUnbind : (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.debug("The unbind wx is called.")
        unbindThirdAuth("WX", bridge, event)
    }

    private val qqBind : (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.debug("The qq auth is called.")
        delegate.qq(object : IThirdAuthCallback {
            override fun onSucceed() {
                Logger.debug("the qq auth is succeed.")
                bridge.nativeToJS(event.toResponse().successDefault().toEventString())
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                Logger.error("The qq Auth is failed.")
                bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_BIND_FAILED", "This qq auth is failed; errorCode: $errorCode; errorMsg: $errorMsg").toEventString())
            }

            override fun onUninstall() {
                Logger.error("The qq Auth is failed.")
                bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_UNINSTALL", "This qq auth is uninstall.").toEventString())
            }

            override fun onCancel() {
                Logger.warn("The qq Auth is cancel.")
                bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_BIND_CANCEL", "This qq auth is cancel").toEventString())
            }
        })
    }

    private val qqUnbind : (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.debug("The unbind qq is called.")
        unbindThirdAuth("QQ", bridge, event)
    }

    private val xmlyBind : (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.debug("The xmly auth is called.")
        delegate.xmly(object : IThirdAuthCallback {
            override fun onSucceed() {
                Logger.debug("the xmly auth is succeed.")
                bridge.nativeToJS(event.toResponse().successDefault().toEventString())
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                Logger.error("The xmly Auth is failed.")
                bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_BIND_FAILED", "This xmly auth is failed; errorCode: $errorCode; errorMsg: $errorMsg").toEventString())
            }

            override fun onUninstall() {
                Logger.error("The xmly Auth is failed.")
                bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_UNINSTALL", "This xmly auth is uninstall.").toEventString())
            }

            override fun onCancel() {
                Logger.warn("The xmly Auth is cancel.")
                bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_BIND_CANCEL", "This xmly auth is cancel").toEventString())
            }
        })
    }

    private val xmlyUnbind : (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.debug("The unbind xmly is called.")
        unbindThirdAuth("XMLY", bridge, event)
    }

    /**
     * label@ lets the validation branches leave the lambda with return@label after replying,
     * because a bare return is not allowed inside a lambda.
     */
    private val kugouScode : (RKWebBridge, RKWebBridgeEvent) -> Unit = label@ { bridge, event ->
        Logger.debug("The kugouScode auth is called.")
        // optString returns an empty string when the key is absent, so the check below catches
        // both a missing and a blank phoneNum. In either case the delegate is never called.
        val phoneNum = event.params.optString("phoneNum")
        if (phoneNum.isNullOrEmpty()) {
            Logger.debug("The kugouScode phoneNum is empty.")
            bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_INFO_INVAILD", "phoneNum is empty").toEventString())
            return@label
        }

        Logger.debug("The kugouScode auth phoneNum = $phoneNum")
        delegate.kugouScode(phoneNum, object : VoidCallback {
            override fun onSucceed() {
                Logger.debug("the kugouScode auth is succeed.")
                bridge.nativeToJS(event.toResponse().successDefault().toEventString())
            }

            override fun onFailed(code: String, message: String) {
                Logger.debug("The kugouScode Auth is failed:$code $message")
                // "-2" marks invalid info; only "-3" passes the message on to JS.
                val errorCode = if ("-2" == code) "ERROR_OAUTH_INFO_INVAILD" else "ERROR_OAUTH_SCODE_FAILED"
                // Traced examples: code "-2" sends ERROR_OAUTH_INFO_INVAILD with an empty message.
                // Code "-3" sends ERROR_OAUTH_SCODE_FAILED with the delegate's message. Any other
                // code, such as "-1", sends ERROR_OAUTH_SCODE_FAILED with an empty message.
                val errorMsg = if ("-3" == code) message else ""
                bridge.nativeToJS(event.toResponse().error(errorCode, errorMsg).toEventString())
            }
        })
    }

    /**
     * Both phoneNum and scode are required. phoneNum is checked first, so a call missing both
     * reports only "phoneNum is empty".
     */
    private val kugouBind : (RKWebBridge, RKWebBridgeEvent) -> Unit = label@ { bridge, event ->
        Logger.debug("The kugouBind auth is called.")
        val phoneNum = event.params.optString("phoneNum")
        if (phoneNum.isNullOrEmpty()) {
            Logger.debug("The kugouBind phoneNum is empty.")
            // Unlike kugouScode, a missing phone number here is reported as
            // ERROR_OAUTH_BIND_FAILED, not ERROR_OAUTH_INFO_INVAILD.
            bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_BIND_FAILED", "phoneNum is empty").toEventString())
            return@label
        }

        val scode = event.params.optString("scode")
        if (scode.isNullOrEmpty()) {
            Logger.debug("The kugouBind scode is empty.")
            bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_BIND_FAILED", "scode is empty").toEventString())
            return@label
        }

        // The scode is masked in the log, while the phone number is written out in full.
        Logger.debug("The kugouBind auth phoneNum = $phoneNum, scode = ***")
        delegate.kugouBind(phoneNum, scode, object : VoidCallback {
            override fun onSucceed() {
                Logger.debug("the kugouBind auth is succeed.")
                bridge.nativeToJS(event.toResponse().successDefault().toEventString())
            }

            // The mapping matches kugouScode, except that codes other than "-2" fall back to
            // ERROR_OAUTH_BIND_FAILED.
            override fun onFailed(code: String, message: String) {
                Logger.debug("The kugouBind Auth is failed:$code $message")
                // "-2" marks invalid info; only "-3" passes the message on to JS.
                val errorCode = if ("-2" == code) "ERROR_OAUTH_INFO_INVAILD" else "ERROR_OAUTH_BIND_FAILED"
                val errorMsg = if ("-3" == code) message else ""
                bridge.nativeToJS(event.toResponse().error(errorCode, errorMsg).toEventString())
            }
        })
    }

    /**
     * The type string is passed to the delegate unchanged. Nothing here limits it to the "WX",
     * "QQ" or "XMLY" values used by the fixed unbind handlers.
     */
    private val commonUnbind : (RKWebBridge, RKWebBridgeEvent) -> Unit = label@ { bridge, event ->
        Logger.debug("The commonUnbind auth is called.")
        val type = event.params.optString("type")
        if (type.isNullOrEmpty()) {
            Logger.debug("The commonUnbind type is empty.")
            bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_UNBIND_FAILED", "type is invalid").toEventString())
            return@label
        }

        Logger.debug("The commonUnbind auth type=$type")
        delegate.commonUnbind(type, object: VoidCallback {
            override fun onSucceed() {
                Logger.debug("The commonUnbind auth is succeed")
                bridge.nativeToJS(event.toResponse().successDefault().toEventString())
            }

            override fun onFailed(code: String, message: String) {
                Logger.warn("The commonUnbind auth is failed: $code $message")
                // Unlike the kugou handlers, every failure here uses one error code and passes
                // both the delegate's code and its message to the page.
                bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_UNBIND_FAILED", "unbind fail:$code $message").toEventString())
            }
        })
    }

    /**
     * A missing type is answered with errorInvalidateParam. Every failure reported by the delegate
     * becomes ERROR_SYSTEM.
     */
    private val commonToken : (RKWebBridge, RKWebBridgeEvent) -> Unit = label@ { bridge, event ->
        Logger.debug("The commonToken auth is called.")
        val type = event.params.optString("type")
        if (type.isNullOrEmpty()) {
            Logger.debug("The commonToken type is empty.")
            bridge.nativeToJS(event.toResponse().errorInvalidateParam("type is invalid").toEventString())
            return@label
        }

        Logger.debug("The commonToken auth type = $type")
        delegate.commonToken(type, object: RKCallback<String> {
            override fun onSucceed(data: String?) {
                Logger.debug("The commonToken auth is succeed")
                val obj = JSONObject()
                // A null token is sent as an empty string, so on success the page always receives
                // a string under "token". For example, null data produces {"token": ""}.
                obj.put("token", data ?: "")
                bridge.nativeToJS(event.toResponse().success(obj).toEventString())
            }

            override fun onFailed(code: String, message: String) {
                Logger.warn("The commonToken auth is failed: $code $message")
                bridge.nativeToJS(event.toResponse().error("ERROR_SYSTEM", "fetch token fail:$code $message").toEventString())
            }

        })
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block must stay
     * below the handler properties. If it were placed above them, it would register handlers that
     * are still null.
     */
    init {
        registerMethod(mnWXBind, wxBind)
        registerMethod(mnWXUnbind, wxUnbind)
        registerMethod(mnQQBind, qqBind)
        registerMethod(mnQQUnbind, qqUnbind)
        registerMethod(mnXMLYBind, xmlyBind)
        registerMethod(mnXMLYUnbind, xmlyUnbind)
        registerMethod(mnKugouScode, kugouScode)
        registerMethod(mnKugouBind, kugouBind)
        registerMethod(mnCommonUnbind, commonUnbind)
        registerMethod(mnCommonToken, commonToken)
    }

    /**
     * This name is the key the page passes to bridgeReq. It is also the property name under the
     * bridge namespace in getInjectedJS.
     */
    override fun getModuleName(): String {
        return "OAuth"
    }

    /**
     * getInjectedJS copies this value into the page as self.version.
     */
    override fun getModuleVersion(): String {
        return "1.2.0"
    }

    /**
     * Builds the page-side object by string interpolation. Each bridgeReq call passes the module
     * name, one of the method-name fields and a params object whose keys must match what the
     * handlers read with optString. The MiHome entries call nothing in this module. They forward
     * to a HomeBase object under the same namespace and do nothing when it is absent, so in that
     * case the page callback is never invoked.
     */
    override fun getInjectedJS(): String = """
        ${RKWebBridge.bridge_JSNameSpace}.$moduleName = new function() {
            var self = this;
            self.moduleName = "$moduleName";
            self.version = "$moduleVersion";

            self.WX = {
                bind: function(callback) {
                    bridgeReq(self.moduleName, "$mnWXBind", {}, callback);
                },
                unbind: function(callback) {
                    bridgeReq(self.moduleName, "$mnWXUnbind", {}, callback);
                }
            };

            self.QQ = {
                bind: function(callback) {
                    bridgeReq(self.moduleName, "$mnQQBind", {}, callback);
                },
                unbind: function(callback) {
                    bridgeReq(self.moduleName, "$mnQQUnbind", {}, callback);
                }
            };

            self.XMLY = {
                bind: function(callback) {
                    bridgeReq(self.moduleName, "$mnXMLYBind", {}, callback);
                },
                unbind: function(callback) {
                    bridgeReq(self.moduleName, "$mnXMLYUnbind", {}, callback);
                }
            };

            self.MiHome = {
                bind: function(params, callback) {
                    if (${RKWebBridge.bridge_JSNameSpace}.HomeBase) {
                        ${RKWebBridge.bridge_JSNameSpace}.HomeBase.MiHome.bind(params, callback);
                    }
                },
                auth: function(params, callback) {
                    if (${RKWebBridge.bridge_JSNameSpace}.HomeBase) {
                        ${RKWebBridge.bridge_JSNameSpace}.HomeBase.MiHome.auth(params, callback);
                    }
                }
            };

            self.Kugou = {
                scode: function(phoneNum, callback) {
                    bridgeReq(self.moduleName, "$mnKugouScode", {
                        "phoneNum": phoneNum
                    }, callback);
                },
                bind: function(phoneNum, scode, callback) {
                    bridgeReq(self.moduleName, "$mnKugouBind", {
                        "phoneNum": phoneNum,
                        "scode": scode
                    }, callback);
                }
            }

            self.Common = {
                unbind: function(type, callback) {
                    bridgeReq(self.moduleName, "$mnCommonUnbind", {
                        "type" : type
                    }, callback);
                },
                token: function(type, callback) {
                    bridgeReq(self.moduleName, "$mnCommonToken", {
                        "type" : type
                    }, callback);
                }
            }
        };
        """

    /**
     * Shared by the wx, qq and xmly unbind handlers. Both success and failure reply to the
     * original event, and the failure text includes the type plus the code and message from
     * RKThirdCenter.
     */
    private fun unbindThirdAuth(type: String, bridge: RKWebBridge, event: RKWebBridgeEvent) {
        RKThirdCenter.instance.unbindThirdAuth(type, object : VoidCallback {
            override fun onSucceed() {
                Logger.debug("This unbind $type is succeed.")
                bridge.nativeToJS(event.toResponse().successDefault().toEventString())
            }

            override fun onFailed(code: String, message: String) {
                Logger.debug("This unbind $type is failed.")
                bridge.nativeToJS(event.toResponse().error("ERROR_OAUTH_UNBIND_FAILED", "This $type unbind is failed; errorCode: $code; errorMsg: $message").toEventString())
            }
        })
    }
}
