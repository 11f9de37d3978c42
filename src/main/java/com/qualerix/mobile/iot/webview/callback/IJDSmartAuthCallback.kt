package com.qualerix.mobile.iot.webview.callback

/**
 * @desc: 京东智联开普勒授权回调
 */
interface IJDSmartAuthCallback {
    // 授权获取token
    fun onSucceed(
        url: String
    )

    // 授权失败
    fun onFailed(
        errorCode: String,
        errorMsg: String
    )

    // 用户取消授权
    fun onCancel()
}
