/*
 * Exposes nine native LSNStub operations to pages running in a WebView, under the module name
 * "LSN". On construction, the init block initializes LSNStub with the application context and
 * registers one handler lambda per method-name string. getInjectedJS emits a JavaScript object
 * whose functions send those same strings through bridgeReq. A call goes from page JavaScript
 * through bridgeReq to the registered lambda, which forwards the "lsnobj" parameter to LSNStub;
 * when LSNStub's callback fires, the lambda posts a success response back to the page with
 * nativeToJS. The mn fields are the shared contract between both sides, because registration and
 * the injected script both interpolate them.
 */
package com.qualerix.mobile.iot.webview.module

import android.support.annotation.Keep
import com.calvoria.ha.webapp.scorpio.LSNCallback
import com.calvoria.ha.webapp.scorpio.LSNStub
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.AppUtils
import com.qualerix.mobile.webview.RKWebBridge
import com.qualerix.mobile.webview.RKWebBridgeEvent
import com.qualerix.mobile.webview.RKWebViewBridgeModule
import org.json.JSONObject

@Keep
class BridgeModuleLSN : RKWebViewBridgeModule() {

    /**
     * Each mn field is used twice: as the registration key in init and as the method argument to
     * bridgeReq in the injected JavaScript. The two sides stay matched as long as both read the
     * same field.
     */
    private val mnGetSSID = "getSSID"
    /**
     * The page's savePersistentConfig function sends the string "getPersistentConfig", and init
     * registers the savePersistentConfig handler under this same field. So that string, not the
     * field's name, is what the page sends and what dispatch matches.
     */
    private val mnSavePersistentConfig = "getPersistentConfig"
    private val mnRetrievePersistentConfig = "retrievePersistentConfig"
    private val mnStartWifiEspTouchConfig = "startWifiEspTouchConfig"
    private val mnRetrieveWifiEspTouchConfig = "retrieveWifiEspTouchConfig"
    private val mnStopWifiEspTouchConfig = "stopWifiEspTouchConfig"
    private val mnStartWifiAirKissConfig = "startWifiAirKissConfig"
    private val mnRetrieveWifiAirKissConfig = "retrieveWifiAirKissConfig"
    private val mnStopWifiAirKissConfig = "stopWifiAirKissConfig"

    /**
     * Each handler passes null as LSNStub's first argument and the request's "lsnobj" object as
     * its second. optJSONObject yields null when "lsnobj" is absent or is not a JSON object, so
     * LSNStub then receives null. The reply is sent only from onFinish, not from the lambda
     * itself.
     */
    private val getSSID = { webBridge: RKWebBridge, event: RKWebBridgeEvent ->

        Logger.debug("getSSID")
        LSNStub.getSSID(null, event.params.optJSONObject("lsnobj"), object: LSNCallback{
            // LSNStub's result JSON is passed through unchanged as the success payload. Every
            // handler in this class replies this way and logs the raw result at debug level first.
            override fun onFinish(json: JSONObject) {
                Logger.debug("getSSID: $json")
                // The response is built from the event this lambda captured. Each callback object
                // therefore answers its own request, even when several calls are outstanding.
                val response = event.toResponse()
                webBridge.nativeToJS(response.success(json).toEventString())
            }

        })
    }

    /**
     * Same forwarding pattern as getSSID. The page reaches this handler through the
     * "getPersistentConfig" string held in mnSavePersistentConfig.
     */
    private val savePersistentConfig = { webBridge: RKWebBridge, event: RKWebBridgeEvent ->

        Logger.debug("savePersistentConfig")
        LSNStub.savePersistentConfig(null, event.params.optJSONObject("lsnobj"), object: LSNCallback{
            override fun onFinish(json: JSONObject) {
                Logger.debug("savePersistentConfig: $json")
                val response = event.toResponse()
                webBridge.nativeToJS(response.success(json).toEventString())
            }

        })
    }

    /**
     * Same forwarding pattern; only the LSNStub method called differs.
     */
    private val retrievePersistentConfig = { webBridge: RKWebBridge, event: RKWebBridgeEvent ->

        Logger.debug("retrievePersistentConfig")
        LSNStub.retrievePersistentConfig(null, event.params.optJSONObject("lsnobj"), object: LSNCallback{
            override fun onFinish(json: JSONObject) {
                Logger.debug("retrievePersistentConfig: $json")
                val response = event.toResponse()
                webBridge.nativeToJS(response.success(json).toEventString())
            }

        })
    }

    /**
     * The EspTouch start, retrieve and stop handlers (this one and the two below) are independent
     * registrations. Nothing here makes start run before retrieve or stop, so call order is left
     * to the page and to LSNStub.
     */
    private val startWifiEspTouchConfig = { webBridge: RKWebBridge, event: RKWebBridgeEvent ->

        Logger.debug("startWifiEspTouchConfig")
        LSNStub.startWifiEspTouchConfig(null, event.params.optJSONObject("lsnobj"), object: LSNCallback{
            override fun onFinish(json: JSONObject) {
                Logger.debug("startWifiEspTouchConfig: $json")
                val response = event.toResponse()
                webBridge.nativeToJS(response.success(json).toEventString())
            }

        })
    }

    private val retrieveWifiEspTouchConfig = { webBridge: RKWebBridge, event: RKWebBridgeEvent ->

        Logger.debug("retrieveWifiEspTouchConfig")
        LSNStub.retrieveWifiEspTouchConfig(null, event.params.optJSONObject("lsnobj"), object: LSNCallback{
            override fun onFinish(json: JSONObject) {
                Logger.debug("retrieveWifiEspTouchConfig: $json")
                val response = event.toResponse()
                webBridge.nativeToJS(response.success(json).toEventString())
            }

        })
    }

    private val stopWifiEspTouchConfig = { webBridge: RKWebBridge, event: RKWebBridgeEvent ->

        Logger.debug("stopWifiEspTouchConfig")
        LSNStub.stopWifiEspTouchConfig(null, event.params.optJSONObject("lsnobj"), object: LSNCallback{
            override fun onFinish(json: JSONObject) {
                Logger.debug("stopWifiEspTouchConfig: $json")
                val response = event.toResponse()
                webBridge.nativeToJS(response.success(json).toEventString())
            }

        })
    }

    /**
     * The AirKiss start, retrieve and stop handlers follow the same independent pattern as the
     * EspTouch trio. Again no order between them is enforced here.
     */
    private val startWifiAirKissConfig = { webBridge: RKWebBridge, event: RKWebBridgeEvent ->

        Logger.debug("startWifiAirKissConfig")
        LSNStub.startWifiAirKissConfig(null, event.params.optJSONObject("lsnobj"), object: LSNCallback{
            override fun onFinish(json: JSONObject) {
                Logger.debug("startWifiAirKissConfig: $json")
                val response = event.toResponse()
                webBridge.nativeToJS(response.success(json).toEventString())
            }

        })
    }

    private val retrieveWifiAirKissConfig = { webBridge: RKWebBridge, event: RKWebBridgeEvent ->

        Logger.debug("retrieveWifiAirKissConfig")
        LSNStub.retrieveWifiAirKissConfig(null, event.params.optJSONObject("lsnobj"), object: LSNCallback{
            override fun onFinish(json: JSONObject) {
                Logger.debug("retrieveWifiAirKissConfig: $json")
                val response = event.toResponse()
                webBridge.nativeToJS(response.success(json).toEventString())
            }

        })
    }

    /**
     * Last of the nine handlers; it differs from the others only in the LSNStub method it calls.
     */
    private val stopWifiAirKissConfig = { webBridge: RKWebBridge, event: RKWebBridgeEvent ->

        Logger.debug("stopWifiAirKissConfig")
        LSNStub.stopWifiAirKissConfig(null, event.params.optJSONObject("lsnobj"), object: LSNCallback{
            override fun onFinish(json: JSONObject) {
                Logger.debug("stopWifiAirKissConfig: $json")
                val response = event.toResponse()
                webBridge.nativeToJS(response.success(json).toEventString())
            }

        })
    }



    /**
     * "LSN" is used as the module name for dispatch. It is also the property name assigned under
     * the bridge's JavaScript namespace in getInjectedJS.
     */
    override fun getModuleName(): String {
        return "LSN"
    }

    /**
     * This string is injected as self.version in the generated script.
     */
    override fun getModuleVersion(): String {
        return "1.0.0"
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block must
     * therefore stay below the mn fields and the handler lambdas; moved above them, registerMethod
     * would receive null values.
     */
    init {
        // LSNStub is initialized before any handler is registered, so no page call can reach a
        // handler before initialization.
        LSNStub.initialize(AppUtils.getApplicationContext())
        // Each registration pairs a name string with its lambda. There are nine, matching the nine
        // functions emitted by getInjectedJS.
        registerMethod(mnGetSSID, getSSID)
        registerMethod(mnSavePersistentConfig, savePersistentConfig)
        registerMethod(mnRetrievePersistentConfig, retrievePersistentConfig)
        registerMethod(mnStartWifiEspTouchConfig, startWifiEspTouchConfig)
        registerMethod(mnRetrieveWifiEspTouchConfig, retrieveWifiEspTouchConfig)
        registerMethod(mnStopWifiEspTouchConfig, stopWifiEspTouchConfig)
        registerMethod(mnStartWifiAirKissConfig, startWifiAirKissConfig)
        registerMethod(mnRetrieveWifiAirKissConfig, retrieveWifiAirKissConfig)
        registerMethod(mnStopWifiAirKissConfig, stopWifiAirKissConfig)
    }

    /**
     * The returned script assigns a new object to the bridge namespace's "LSN" property; its
     * LSNStub member holds nine functions. Each function wraps its first argument as {"lsnobj":
     * lsnobj}, which is the key the native handlers read, and hands the page callback to
     * bridgeReq. For example, LSNStub.getSSID(obj, cb) sends module "LSN", method "getSSID",
     * params {"lsnobj": obj} and cb.
     */
    override fun getInjectedJS(): String {
        return """
        ${RKWebBridge.bridge_JSNameSpace}.$moduleName = new function() {
            var self = this;
            self.moduleName = "$moduleName";
            self.version = "$moduleVersion";

            self.LSNStub = {
                getSSID: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnGetSSID", {
                        "lsnobj": lsnobj
                    }, callback)
                },
                savePersistentConfig: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnSavePersistentConfig", {
                        "lsnobj": lsnobj
                    }, callback)
                },
                retrievePersistentConfig: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnRetrievePersistentConfig", {
                        "lsnobj": lsnobj
                    }, callback)
                },
                startWifiEspTouchConfig: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnStartWifiEspTouchConfig", {
                        "lsnobj": lsnobj
                    }, callback)
                },
                retrieveWifiEspTouchConfig: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnRetrieveWifiEspTouchConfig", {
                        "lsnobj": lsnobj
                    }, callback)
                },
                stopWifiEspTouchConfig: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnStopWifiEspTouchConfig", {
                        "lsnobj": lsnobj
                    }, callback)
                },
                startWifiAirKissConfig: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnStartWifiAirKissConfig", {
                        "lsnobj": lsnobj
                    }, callback)
                },
                retrieveWifiAirKissConfig: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnRetrieveWifiAirKissConfig", {
                        "lsnobj": lsnobj
                    }, callback)
                },
                stopWifiAirKissConfig: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnStopWifiAirKissConfig", {
                        "lsnobj": lsnobj
                    }, callback)
                },
            }
        }
        """
    }



}
