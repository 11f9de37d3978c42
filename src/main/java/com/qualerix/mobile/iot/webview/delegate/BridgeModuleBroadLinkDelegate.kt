/*
 * Declares what the BroadLink bridge module needs from its hosting WebView container: control of
 * the container's lifetime and cookies, whether callbacks reach the H5 page, and the title bar's
 * text and right-side buttons.
 */
package com.qualerix.mobile.iot.webview.delegate

import android.support.annotation.Keep

import com.qualerix.mobile.webview.model.TitleBarButton

@Keep
interface BridgeModuleBroadLinkDelegate {

    /**
     * 关闭WebView容器
     */
    fun close()

    /**
     * 清除页面缓存
     */
    fun clearCookies()

    /**
     * 开启JSCallback给H5
     */
    fun openJSCallback()

    /**
     * 关闭JSCallback不往H5方通信
     */
    fun closeJSCallBack()

    /**
     * 设置标题栏右侧的按钮集合
     * @param buttons 右侧的按钮集合
     */
    fun setTitleBarRights(buttons: Array<TitleBarButton>)

    /**
     * 设置标题
     */
    fun setTitle(title: String)

}
