/*
 * Registers the IoT JS bridge modules with the shared RKWebBridgeInjector whenever init is called.
 */
package com.qualerix.mobile.iot

import com.qualerix.mobile.iot.webview.delegate.BridgeModuleHomebaseDelegate
import com.qualerix.mobile.iot.webview.delegate.BridgeModuleHomebaseDelegateImpl
import com.qualerix.mobile.iot.webview.module.BridgeModuleHomeBase
import com.qualerix.mobile.iot.webview.module.BridgeModuleLSN
import com.qualerix.mobile.webview.RKWebBridgeInjector

class RKIoTModule {
    companion object{
        fun init(){
            //注册jsbridge
            RKWebBridgeInjector.instance.registerModule(BridgeModuleLSN::class.java)
            // Registers BridgeModuleHomeBase together with its delegate interface and that
            // interface's implementation class.
            RKWebBridgeInjector.instance.registerModule(BridgeModuleHomeBase::class.java,BridgeModuleHomebaseDelegate::class.java,BridgeModuleHomebaseDelegateImpl::class.java)
        }
    }
}
