package com.qualerix.mobile.webview.ui.webkit

import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity
import com.qualerix.mobile.webview.model.TitleBarButton
import com.qualerix.mobile.webview.model.TitleBarButtonEnable

interface RKWebViewActivityDelegate {

    val qualerixActivity: QualerixActivity<*>

    fun scroll(x: Float, y: Float)

    // 显示 Bridge 的 Loading
    fun showBridgeLoading()

    // 隐藏 Bridge 的 Loading
    fun hideBridgeLoading()

    // 隐藏 Loading
    fun hideLoadingView()

    // 显示 Error
    fun showErrorView()

    // 设置右侧实体按钮的状态
    fun setTitleBarRightEnables(enables: Array<TitleBarButtonEnable>)

    // 设置是否禁用右侧实体按钮
    fun setTitleBarRightEnable(enable: Boolean)

    // 设置右侧实体按钮
    fun setTitleBarRights(buttons: Array<TitleBarButton>)
}
