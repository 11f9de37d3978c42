/*
 * Exposes native operations to a page in a WebView under the module name "BroadLink". The init
 * block registers each handler lambda under its method-name string, and getInjectedJS builds a
 * script that defines a callHandler function on the page. That function translates a page-facing
 * name into a registered method name and forwards the call through bridgeReq. Each handler gets
 * the bridge and the event, acts through the delegate, WifiEngine or BroadLinkHelper, and answers
 * with nativeToJS. The script then resolves or rejects the page's promise according to the status
 * field of that reply.
 */
package com.qualerix.mobile.iot.webview.module

import android.support.annotation.Keep
import android.text.TextUtils
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.extension.rkToObject
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.kvMapBuilder
import com.qualerix.mobile.binder.model.WifiBean
import com.qualerix.mobile.binder.wifi.WifiEngine
import com.qualerix.mobile.iot.webview.broadlink.BroadLinkHelper
import com.qualerix.mobile.iot.webview.delegate.BridgeModuleBroadLinkDelegate
import com.qualerix.mobile.iot.webview.model.BLActionBean
import com.qualerix.mobile.iot.webview.model.BLParamInfo
import com.qualerix.mobile.iot.webview.model.BroadLinkNavBar
import com.qualerix.mobile.webview.RKWebBridge
import com.qualerix.mobile.webview.RKWebBridgeEvent
import com.qualerix.mobile.webview.RKWebViewBridgeModule
import com.qualerix.mobile.webview.model.TitleBarButton
import org.json.JSONException

/**
 *
 *<p>博联桥接模块</p>
 */
@Keep
class BridgeModuleBroadLink(private val delegate: BridgeModuleBroadLinkDelegate) : RKWebViewBridgeModule() {

    // 博联h5调用sdk方法名列表
    private val mnBLSetNavBar = "setNavBar"
    /**
     * Each of these strings is used twice: as the registration key in init and as the target value
     * in the injected JS map, so changing one here keeps both sides in step. The page-facing keys
     * in the JS map are written literally and do not follow these values.
     */
    private val mnBLGetSSID = "getSSID"
    private val mnBLGetLocation = "getLocation"
    private val mnBLFinishCurrentPage = "finishCurrentPage"
    private val mnBLSdkInit = "sdkInit"
    private val mnBLSdkDestroy = "sdkDestroy"
    private val mnBLAM = "accountManagement"
    private val mnBLFM = "familyManagement"
    private val mnBLPM = "productManagement"
    private val mnBLIRService = "iRService"
    private val mnBLDeviceConfig = "deviceConfig"
    private val mnBLDeviceControl = "deviceControl"
    private val mnBLSubDeviceManage = "subDeviceManagement"
    private val mnClearCookies = "clearCookies"
    private val mnOpenJSCallBack = "openJSCallBack"
    private val mnCloseJSCallBack = "closeJSCallBack"

    // 入参有兼容需求的，入参错误直接返回-9999、key为status
    private var paramsError = kvMapBuilder().put("status", "-9999").build()

    /**
     * openJSCallBack
     */
    private val openJSCallBack = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The broadLink openJSCallBack is called.")
        delegate.openJSCallback()
        bridge.nativeToJS(event.toResponse().success(kvMapBuilder().put("status", 0).build()).toEventString())
    }

    /**
     * closeJSCallBack
     */
    private val closeJSCallBack = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The broadLink closeJSCallBack is called.")
        delegate.closeJSCallBack()
        bridge.nativeToJS(event.toResponse().success(kvMapBuilder().put("status", 0).build()).toEventString())
    }

    /**
     * setNavBar
     */
    private val setNavBar = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The broadLink setNavBar is called.")
        // 解析自定义的navBar数据
        val navDataStr = event.params.toString()
        Logger.debug("Start to parse the json: $navDataStr ;class: ${BroadLinkNavBar::class.java}")
        val navBar = navDataStr.rkToObject(BroadLinkNavBar::class.java)
        if (navBar == null) {
            // Reached when rkToObject gives null for the params string; a parsed bar with every
            // field missing does not come here and goes on to processNavData.
            Logger.debug("The broadLink processNavData navBar is empty.")
            // The error goes out through success, not as an error reply, carrying paramsError
            // whose status is the string "-9999". In the injected script r.status is then truthy
            // and not 0, so the page's promise is rejected with the raw result.
            bridge.nativeToJS(event.toResponse().success(paramsError).toEventString())
        } else {
            // processNavData makes its delegate calls synchronously, before this reply is sent,
            // and always returns a status 0 map, so the page resolves once the bar is applied.
            bridge.nativeToJS(event.toResponse().success(processNavData(navBar)).toEventString())
        }
    }

    /**
     * finishCurrentPage
     */
    private val finishCurrentPage = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The broadLink finishCurrentPage is called.")
        delegate.close()
        delegate.clearCookies()
        bridge.nativeToJS(event.toResponse().success(kvMapBuilder().put("status", 0).build()).toEventString())
    }

    /**
     * clearCookies
     */
    private val clearCookies = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The broadLink clearCookies is called.")
        delegate.clearCookies()
        bridge.nativeToJS(event.toResponse().success(kvMapBuilder().put("status", 0).build()).toEventString())
    }

    /**
     * getSSID
     */
    private val getSSID = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The broadLink getSSID is called.")
        // 获取wifiInfo
        val wifiInfo: WifiBean? = WifiEngine.connectWifiInfo
        if (wifiInfo == null) {
            // No current Wi-Fi info is reported as a system error rather than as a success
            // carrying a status, so the page sees it on a different path from the parse failures
            // in the other handlers.
            bridge.nativeToJS(event.toResponse().errorSystem("Not connect to the Internet").toEventString())
        }
        else {
            // A connection whose ssid is null still succeeds, with SSID set to an empty string.
            // The map has no status field, so the injected script takes its last branch and
            // resolves.
            val data = kvMapBuilder().put("SSID", wifiInfo.ssid ?: "").build()
            bridge.nativeToJS(event.toResponse().success(data).toEventString())
        }
    }

    /**
     * getLocation
     */
    private val getLocation = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The broadLink getLocation is called.")
        BroadLinkHelper.getLocation(object : RKCallback<String> {
            // The reply is sent only from onSucceed. The helper's string is passed through
            // unchanged, and null becomes an empty string.
            override fun onSucceed(data: String?) {
                Logger.debug("The broadLink getLocation result = $data")
                // In the injected script a string result goes through JSON.parse, so an empty or
                // non-JSON string lands in its catch and rejects the promise. A JSON string with
                // status 0 resolves.
                bridge.nativeToJS(event.toResponse().success(data ?: "").toEventString())
            }
        })
    }

    /**
     * sdkInit
     */
    private val sdkInit = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The broadLink sdkInit is called.")
        val license = event.params.optString("license")
        BroadLinkHelper.startInitBLSDK(license, object : RKCallback<String> {
            // The license is read from params with optString and passed to the helper without any
            // check here. The reply is sent only from onSucceed, with null mapped to an empty
            // string.
            override fun onSucceed(data: String?) {
                Logger.debug("the broadLink sdkInit result = $data")
                bridge.nativeToJS(event.toResponse().success(data ?: "").toEventString())
            }
        })
    }

    /**
     * sdkDestroy
     */
    private val sdkDestroy = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The broadLink sdkDestroy is called.")
        BroadLinkHelper.destroyBLSDK(object : RKCallback<String> {
            // The reply is sent only from onSucceed, carrying the helper's result string as it is.
            override fun onSucceed(data: String?) {
                Logger.debug("the broadLink sdkDestroy result = $data")
                bridge.nativeToJS(event.toResponse().success(data ?: "").toEventString())
            }
        })
    }

    /**
     * accountManagement
     */
    private val accountManagement = {bridge:RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The broadLink accountManagement is called.")
        val jsonStr = event.params.toString()
        Logger.debug("Start to parse the json: $jsonStr ;class: ${BLParamInfo::class.java}")
        val blParamInfo = jsonStr.rkToObject(BLParamInfo::class.java)
        if (blParamInfo == null) {
            // A null result from rkToObject is the only case checked. A parsed object with a
            // missing action or missing params is forwarded as it is.
            Logger.debug("The  broadLink accountManagement params is empty.")
            bridge.nativeToJS(event.toResponse().success(paramsError).toEventString())
        }else {
            // action selects the operation inside the helper, and params are passed through. The
            // same parse-then-forward shape repeats in the handlers below. They differ only in the
            // helper method called and, for device control and sub-device handling, in the
            // endpoint fields added.
            BroadLinkHelper.accountManagement(blParamInfo.action, blParamInfo.params, object : RKCallback<String> {
                override fun onSucceed(data: String?) {
                    Logger.debug("the broadLink accountManagement result = $data")
                    bridge.nativeToJS(event.toResponse().success(data ?: "").toEventString())
                }
            })
        }
    }

    /**
     * familyManagement
     */
    private val familyManagement = {bridge:RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The broadLink familyManagement is called.")
        val jsonStr = event.params.toString()
        Logger.debug("Start to parse the json: $jsonStr ;class: ${BLParamInfo::class.java}")
        val blParamInfo = jsonStr.rkToObject(BLParamInfo::class.java)
        if (blParamInfo == null) {
            // Same failure reply as the other parse failures: a success carrying status "-9999",
            // which the injected script rejects.
            Logger.debug("The  broadLink familyManagement params is empty.")
            bridge.nativeToJS(event.toResponse().success(paramsError).toEventString())
        }else {
            // Forwards action and params only. The helper's string becomes the reply data, and
            // null becomes an empty string.
            BroadLinkHelper.familyManagement(blParamInfo.action, blParamInfo.params, object : RKCallback<String> {
                override fun onSucceed(data: String?) {
                    Logger.debug("the broadLink familyManagement result = $data")
                    bridge.nativeToJS(event.toResponse().success(data ?: "").toEventString())
                }
            })
        }
    }

    /**
     * productManagement
     */
    private val productManagement = {bridge:RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The broadLink productManagement is called.")
        val jsonStr = event.params.toString()
        Logger.debug("Start to parse the json: $jsonStr ;class: ${BLParamInfo::class.java}")
        val blParamInfo = jsonStr.rkToObject(BLParamInfo::class.java)
        if (blParamInfo == null) {
            // Parse failure replies with paramsError through success, so the page's promise is
            // rejected.
            Logger.debug("The  broadLink productManagement params is empty.")
            bridge.nativeToJS(event.toResponse().success(paramsError).toEventString())
        }else {
            // Forwards action and params only, and replies from onSucceed with the helper's
            // string.
            BroadLinkHelper.productManagement(blParamInfo.action, blParamInfo.params, object : RKCallback<String> {
                override fun onSucceed(data: String?) {
                    Logger.debug("the broadLink productManagement is result = $data")
                    bridge.nativeToJS(event.toResponse().success(data ?: "").toEventString())
                }
            })
        }
    }

    /**
     * iRService
     */
    private val iRService = {bridge:RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The broadLink iRService is called.")
        val jsonStr = event.params.toString()
        Logger.debug("Start to parse the json: $jsonStr ;class: ${BLParamInfo::class.java}")
        val blParamInfo = jsonStr.rkToObject(BLParamInfo::class.java)
        if (blParamInfo == null) {
            // Parse failure replies with paramsError through success, so the page's promise is
            // rejected.
            Logger.debug("The  broadLink iRService params is empty.")
            bridge.nativeToJS(event.toResponse().success(paramsError).toEventString())
        }else {
            // Forwards action and params only, and replies from onSucceed with the helper's
            // string.
            BroadLinkHelper.iRService(blParamInfo.action, blParamInfo.params, object : RKCallback<String> {
                override fun onSucceed(data: String?) {
                    Logger.debug("the broadLink iRService is result = $data")
                    bridge.nativeToJS(event.toResponse().success(data ?: "").toEventString())
                }
            })
        }
    }

    /**
     * deviceConfig
     */
    private val deviceConfig = {bridge:RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The broadLink deviceConfig is called.")
        val jsonStr = event.params.toString()
        Logger.debug("Start to parse the json: $jsonStr ;class: ${BLParamInfo::class.java}")
        val blParamInfo = jsonStr.rkToObject(BLParamInfo::class.java)
        if (blParamInfo == null) {
            // Parse failure replies with paramsError through success, so the page's promise is
            // rejected.
            Logger.debug("The  broadLink deviceConfig params is empty.")
            bridge.nativeToJS(event.toResponse().success(paramsError).toEventString())
        }else {
            // Forwards action and params only, and replies from onSucceed with the helper's
            // string.
            BroadLinkHelper.deviceConfig(blParamInfo.action, blParamInfo.params, object : RKCallback<String> {
                override fun onSucceed(data: String?) {
                    Logger.debug("the broadLink deviceConfig result = $data")
                    bridge.nativeToJS(event.toResponse().success(data ?: "").toEventString())
                }
            })
        }
    }

    /**
     * deviceControl
     */
    private val deviceControl = {bridge:RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The broadLink sdk deviceControl is called.")
        val jsonStr = event.params.toString()
        Logger.debug("Start to parse the json: $jsonStr ;class: ${BLParamInfo::class.java}")
        val blParamInfo = jsonStr.rkToObject(BLParamInfo::class.java)
        if (blParamInfo == null) {
            // Parse failure replies with paramsError through success, so the page's promise is
            // rejected.
            Logger.debug("The  broadLink sdk deviceControl params is empty.")
            bridge.nativeToJS(event.toResponse().success(paramsError).toEventString())
        }else {
            // Unlike the management handlers, this one forwards both endPointInfo and
            // subEndPointInfo from the parsed params, placed between action and params.
            BroadLinkHelper.deviceControl(blParamInfo.action, blParamInfo.endPointInfo, blParamInfo.subEndPointInfo, blParamInfo.params, object : RKCallback<String> {
                override fun onSucceed(data: String?) {
                    Logger.debug("the broadLink sdk deviceControl is result = $data")
                    bridge.nativeToJS(event.toResponse().success(data ?: "").toEventString())
                }
            })
        }
    }

    /**
     * subDeviceManage
     */
    private val subDeviceManage = {bridge:RKWebBridge, event: RKWebBridgeEvent ->
        Logger.debug("The broadLink sdk subDeviceManage is called.")
        val jsonStr = event.params.toString()
        Logger.debug("Start to parse the json: $jsonStr ;class: ${BLParamInfo::class.java}")
        val blParamInfo = jsonStr.rkToObject(BLParamInfo::class.java)
        if (blParamInfo == null) {
            // Parse failure replies with paramsError through success, so the page's promise is
            // rejected.
            Logger.debug("The  broadLink sdk subDeviceManage params is empty.")
            bridge.nativeToJS(event.toResponse().success(paramsError).toEventString())
        }else {
            // Forwards endPointInfo but not subEndPointInfo. The page reaches this handler under
            // the key subDeviceManage, which the injected map translates to the registered name
            // subDeviceManagement.
            BroadLinkHelper.subDeviceManagement(blParamInfo.action, blParamInfo.endPointInfo, blParamInfo.params, object : RKCallback<String> {
                override fun onSucceed(data: String?) {
                    Logger.debug("the broadLink sdk subDeviceManage result = $data")
                    bridge.nativeToJS(event.toResponse().success(data ?: "").toEventString())
                }
            })
        }
    }

    /**
     * This value is interpolated into the injected script as the property name under the bridge
     * namespace and as self.moduleName. bridgeReq then sends it as the module to route each call
     * to.
     */
    override fun getModuleName(): String = "BroadLink"
    override fun getModuleVersion(): String = "1.0.0"
    /**
     * The script assigns callHandler both to self.BL and to window.WebViewJavascriptBridge,
     * creating that object if absent. An unknown name rejects with 'no func' without reaching
     * native code, and params default to an empty object. A result with status 0 resolves, a
     * present non-zero status rejects, and a missing status resolves. For example,
     * {"status":"-9999"} rejects and {"SSID":"x"} resolves.
     */
    override fun getInjectedJS(): String {
            return """
        ${RKWebBridge.bridge_JSNameSpace}.${moduleName} = new function() {
            var self = this;
            self.moduleName = "$moduleName";
            self.version = "$moduleVersion";
            self.BL = {};
            window.WebViewJavascriptBridge = window.WebViewJavascriptBridge || {};
            window.WebViewJavascriptBridge.callHandler = self.BL.callHandler = function(name, params, resolve, reject){
                var map = {
                    setNavBar: "$mnBLSetNavBar",
                    getSSID: "$mnBLGetSSID",
                    getLocation: "$mnBLGetLocation",
                    finishCurrentPage: "$mnBLFinishCurrentPage",
                    sdkInit: "$mnBLSdkInit",
                    sdkDestroy: "$mnBLSdkDestroy",
                    accountManagement: "$mnBLAM",
                    familyManagement: "$mnBLFM",
                    productManagement: "$mnBLPM",
                    iRService: "$mnBLIRService",
                    deviceConfig: "$mnBLDeviceConfig",
                    deviceControl: "$mnBLDeviceControl",
                    subDeviceManage: "$mnBLSubDeviceManage",
                    clearCookies: "$mnClearCookies",
                    openJSCallBack: "$mnOpenJSCallBack",
                    closeJSCallBack: "$mnCloseJSCallBack"
                };
                if (!map[name]) {return reject(new Error('no func'))}
                bridgeReq(self.moduleName, map[name], params||{}, function(err, result){
                    if (err) {
                        return reject(err)
                    }
                    try {
                        var r = typeof result === 'string' ? JSON.parse(result) : result;
                        if (r && r.status === 0) {
                            resolve(result);
                        } else if (r && r.status && r.status !== 0) {
                            reject(result);
                        } else {
                          resolve(result)
                        }
                    } catch (err) {
                        reject(err);
                    }
                });
            }

        };
        """
        }

    /**
     * The handlers are properties initialized above this block, and Kotlin runs property
     * initializers and init blocks in textual order. This block must therefore stay below them, or
     * it would read them before they are set.
     */
    init {
        registerMethod(mnBLSetNavBar, setNavBar)
        registerMethod(mnBLGetSSID, getSSID)
        registerMethod(mnBLGetLocation, getLocation)
        registerMethod(mnBLFinishCurrentPage, finishCurrentPage)
        registerMethod(mnOpenJSCallBack, openJSCallBack)
        registerMethod(mnCloseJSCallBack, closeJSCallBack)
        registerMethod(mnBLSdkInit, sdkInit)
        registerMethod(mnBLSdkDestroy, sdkDestroy)
        registerMethod(mnBLAM, accountManagement)
        registerMethod(mnBLFM, familyManagement)
        registerMethod(mnBLPM, productManagement)
        registerMethod(mnBLIRService, iRService)
        registerMethod(mnBLDeviceConfig, deviceConfig)
        registerMethod(mnBLDeviceControl, deviceControl)
        registerMethod(mnBLSubDeviceManage, subDeviceManage)
        registerMethod(mnClearCookies, clearCookies)
    }

    /**
     * Process navbar data
     * @param navBar
     * @return {String}
     */
    private fun processNavData(navBar: BroadLinkNavBar) : String {
        // Applies the bar in three steps: the left side switches the JS callback, the center sets
        // the title, and the right side may set one title-bar button.
        Logger.debug("The broadLink processNavData navBar = $navBar")
        // 0.左侧items
        val left = navBar.left
        // An absent or empty left list turns the JS callback off. Any non-empty list turns it on,
        // whatever its items contain.
        if (left.isNullOrEmpty()) {
            // 左侧为空时关闭JS回调，否则开启
            delegate.closeJSCallBack()
        } else {
            delegate.openJSCallback()
        }
        // 1.中间标题
        val title = navBar.center?.text ?: ""
        // A missing center or null text sets an empty title, so each call replaces any earlier
        // title.
        delegate.setTitle(title)
        // 2.右侧item列表
        val rkTitleBarButton = navBar.right?.getOrNull(0) ?: BLActionBean()
        // No title-bar change is made when eventName is null or empty, so any earlier right
        // buttons stay as they were.
        if (!TextUtils.isEmpty(rkTitleBarButton.eventName)) {
            try {
                // Only type TEXT is handled here; any other type leaves the right side unchanged.
                when (rkTitleBarButton.type) {
                    "TEXT" -> {
                        val text = TitleBarButton().apply {
                            this.text = rkTitleBarButton.content ?: ""
                            // eventName exitCurrent sets the button's targetUrl to close. Any
                            // other event name gives a button with text but no targetUrl set here.
                            if ("exitCurrent" == rkTitleBarButton.eventName) {
                                this.targetUrl = "close"
                            }
                        }
                        val rights = ArrayList<TitleBarButton>().apply {
                            add(text)
                        }
                        // The array passed on always holds exactly this one button.
                        delegate.setTitleBarRights(rights.toTypedArray())
                    }
                }
            } catch (e: JSONException) {
            }
        }
        // Status 0 is returned on every path above, so setNavBar's reply resolves the page's
        // promise.
        return kvMapBuilder().put("status", 0).build()
    }


}
