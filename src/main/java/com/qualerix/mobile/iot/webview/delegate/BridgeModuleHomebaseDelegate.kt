package com.qualerix.mobile.iot.webview.delegate

import android.support.annotation.Keep

import com.qualerix.mobile.iot.webview.callback.IMiHomeAuthCallback

/**
 *@desc： 基础服务模块代理类
 *
 */
@Keep
interface BridgeModuleHomebaseDelegate {

    /**
     * 唤起米家app进行MiHome账号授权
     */
    fun miHome(did: String,bindKey:String, requestCode: Int, callbackURL:String,callback:IMiHomeAuthCallback)
}
