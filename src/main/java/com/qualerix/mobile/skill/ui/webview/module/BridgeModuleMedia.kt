/*
 * Exposes a "Media" module to web pages through the bridge. Handlers registered in init answer JS
 * calls by method name, and getInjectedJS defines the JS wrappers that send those same names
 * through bridgeReq. v2BuildBody returns a signed cloud request body for an intent, with any
 * business params attached. v3_1Display hands skill, intent and business map for the current
 * device to RKMediaCenter and relays its result or an error. Replies go back through
 * bridge.nativeToJS as event strings built from the incoming event.
 */
package com.qualerix.mobile.skill.ui.webview.module

import android.support.annotation.Keep
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.extension.rkToJSONObject
import com.qualerix.mobile.base.extension.rkToObject
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.model.CloudRequestHelper
import com.qualerix.mobile.skill.media.RKMediaCenter
import com.qualerix.mobile.skill.media.mediaDisplay
import com.qualerix.mobile.skill.media.model.MediaResponse
import com.qualerix.mobile.skill.ui.webview.delegate.BridgeModuleMediaDelegate
import com.qualerix.mobile.webview.RKWebBridge
import com.qualerix.mobile.webview.RKWebBridgeEvent
import com.qualerix.mobile.webview.RKWebViewBridgeModule
import org.json.JSONObject

@Keep
class BridgeModuleMedia(private val delegate: BridgeModuleMediaDelegate) : RKWebViewBridgeModule() {

    /**
     * Each method-name value must equal the string the injected JS passes to bridgeReq, or the
     * call finds no handler.
     */
    companion object {
        // method
        private const val mnV2BuildBody = "v2BuildBody"
        private const val mnV3_1Display = "v3_1Display"
        private const val mnV3_1Control = "v3_1Control"
        private const val mnV3_1Open = "v3_1Open"
        // params
        private const val PARAMS_ID = "id"
        private const val PARAMS_LINK_URL = "linkUrl"
        private const val PARAMS_EXTEDN = "extend"
        private const val PARAMS_ITEMS = "items"
        private const val PARAMS_DATA_TYPE = "dataType"
        private const val PARAMS_INDEX = "index"
    }

    /**
     * Reads "intent" (defaulting to empty) and an optional "params" object, then answers with a
     * signed request for the music domain.
     */
    private val v2BuildBody: (bridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit =
        { bridge, event ->
            Logger.debug("The v2 build body is called.")
            val intent = event.params.optString("intent", "")
            if (intent.isNullOrEmpty()) {
                // An empty or missing intent ends here with an invalid-parameter error and no
                // request is built.
                bridge.nativeToJS(
                    event.toResponse().errorInvalidateParam("The intent is empty.")
                        .toEventString()
                )
            } else {
                // optJSONObject gives null when "params" is absent or not an object, and then no
                // businessParams key is added.
                val params = event.params.optJSONObject("params")
                // The signed request is serialized and reparsed into a JSONObject, so extra fields
                // can be put beside its own.
                val responseJson = JSONObject(
                    CloudRequestHelper.Builder()
                        .setIntent(intent)
                        .setDomain("com.qualerix.cas.music")
                        .addCommonParams()
                        .build()
                        .sign()
                        .toJsonStr()
                )
                // businessParams is added after sign(), so it is not part of what sign()
                // processed.
                if (null != params) {
                    responseJson.putOpt("businessParams", params)
                }
                bridge.nativeToJS(event.toResponse().success(responseJson).toEventString())
            }
        }


    /**
     * Reads skillId and intent as strings and converts businessParams to a Map by serializing it
     * and parsing the text back. A missing businessParams gives a null map, which is passed on as
     * is.
     */
    private val v3_1_Display: (bridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit =

        { bridge, event ->

            val params = event.params
            val skillId = params.optString("skillId")
            val intent = params.optString("intent")
            val businessParams = params.optJSONObject("businessParams")
            Logger.info("Push the body Response to H5: $businessParams")
            val businessMap = businessParams?.toString()?.apply {
                Logger.debug("Start to parse the json: $this ;class: ${Map::class.java}")
            }?.rkToObject(Map::class.java)
            Logger.info("Push the body Response to H5: $businessMap")
            RKMediaCenter.instance.mediaDisplay(RKDeviceCenter.instance.currentDeviceId,
                    RKDeviceCenter.instance.currentDeviceType, skillId, intent, businessMap as Map<String, Any>?, object : RKCallback<MediaResponse> {
                // A null response, or one that rkToJSONObject cannot convert, is reported as
                // ERROR_PLAY_FAILED with an empty message. Otherwise the converted JSON is the
                // success payload.
                override fun onSucceed(data: MediaResponse?) {
                    if (data.rkToJSONObject() == null) {
                        bridge.nativeToJS(event.toResponse().error("ERROR_PLAY_FAILED", "").toEventString())
                    } else {
                        bridge.nativeToJS(event.toResponse().success(data.rkToJSONObject()!!).toEventString())
                    }
                }
                // The failure code is dropped: JS always gets ERROR_PLAY_FAILED with the callee's
                // message.
                override fun onFailed(code: String, message: String) {
                    bridge.nativeToJS(event.toResponse().error("ERROR_PLAY_FAILED", message).toEventString())
                }
            })
        }

    private val v3_1_Control: (bridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit =
        { bridge, event ->

        }

    private val v3_1_Open: (bridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit =
        { bridge, event ->
        }

    /**
     * This name becomes both the property on the JS bridge namespace and the module argument of
     * every bridgeReq call.
     */
    override fun getModuleName(): String = "Media"

    override fun getModuleVersion(): String = "1.1.0"

    /**
     * moduleName and moduleVersion are interpolated into the script. buildBody wraps its arguments
     * under "intent" and "params", which are the keys v2BuildBody reads. open wraps its arguments
     * under "linkUrl" and "params". display and control forward params unchanged.
     */
    override fun getInjectedJS(): String {
        return """
        ${RKWebBridge.bridge_JSNameSpace}.${this.moduleName} = new function() {
            var self = this;
            self.moduleName = "$moduleName";
            self.version = "$moduleVersion";

            self.V2 = {
                buildBody: function(intent, params, callback) {
                    bridgeReq(self.moduleName, "v2BuildBody", {
                        "intent": intent,
                        "params" : params
                    }, callback);
                }
            };

            self.V3_1 = {
                display: function(params, callback) {
                    bridgeReq(self.moduleName, "v3_1Display", params, callback);
                },
                control: function(params, callback) {
                    bridgeReq(self.moduleName, "v3_1Control", params, callback);
                },
                open: function(linkUrl, params, callback) {
                    bridgeReq(self.moduleName, "v3_1Open", {
                        "linkUrl": linkUrl,
                        "params": params
                    }, callback);
                }
            };
        };
        """
    }

    /**
     * Property initializers and init blocks run in textual order, so the handler lambdas declared
     * above are already set when they are registered here.
     */
    init {
        registerMethod(mnV2BuildBody, v2BuildBody)
        registerMethod(mnV3_1Display, v3_1_Display)
        registerMethod(mnV3_1Control, v3_1_Control)
        registerMethod(mnV3_1Open, v3_1_Open)
    }
}
