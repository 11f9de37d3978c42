package com.qualerix.mobile.iot.webview.callback

import android.support.annotation.Keep

/**
 * @desc： MiHome账户授权回调
 */
@Keep
interface IMiHomeAuthCallback {

    /**
     * 授权码成功
     *
     * @param url 回参
     */
    fun onSucceed(url: String)

    /**
     * 授权码失败
     *
     * @param url 回参
     */
    fun onFailed(url: String)

    /**
     * 用户取消了授权
     */
    fun onCancel()

    /**
     * 米家APP被卸载
     */
    fun onUninstall()

}
