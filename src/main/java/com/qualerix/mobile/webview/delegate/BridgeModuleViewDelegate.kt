package com.qualerix.mobile.webview.delegate

import com.qualerix.mobile.webview.model.TitleBarButton
import com.qualerix.mobile.webview.model.TitleBarButtonEnable

/**
 * View actions the bridge cannot perform itself. Every method returns nothing, so any failure
 * stays inside the implementation.
 */
interface BridgeModuleViewDelegate {

    /**
     * 设置title标题
     * 需要实现自己的业务逻辑
     * @param title
     */
    fun setTitle(title: String)

    /**
     * 设置标题栏右侧的按钮
     * @param buttons
     */
    fun setTitleBarRights(buttons: Array<TitleBarButton>)

    /**
     * 设置右上角按钮是否可用
     * @param enables
     */
    fun setTitleBarRightEnables(enables: Array<TitleBarButtonEnable>)

    /**
     * 是否显示标题栏
     * @param visibility true显示 false隐藏
     */
    fun titleBarVisibility(visibility: Boolean)

    /**
     * 是否显示原生加载框
     * 用自己实现
     */
    fun showBridgeLoading()

    /**
     * 是否隐藏原生loading框
     * 需要自己实现
     */
    fun hideLoading()

    /**
     * 显示错误界面
     * @param state
     * @param retryUrl 重试url
     */
    fun errorView(state: Boolean, retryUrl: String)

    /**
     * 设置标题栏样式
     * @param style
     */
    fun setTitleBarStyle(style: String)

    /**
     * 右侧titlebar按钮状态
     * @param state
     */
    fun setTitleBarRightDotState(state: Boolean)

    /**
     * A single flag for the right side, whereas setTitleBarRightEnables sets availability per
     * button index.
     */
    fun setTitleBarRightEnable(enable: Boolean)

    /**
     * 展示toast
     * @param message
     */
    fun showToast(message: String)
}
