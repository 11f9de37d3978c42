package com.qualerix.mobile.webview.delegate

/**
 * Navigation actions the bridge hands to the host; each implementation decides how the target
 * opens.
 */
interface BridgeModuleAppDelegate {
    /**
     * 打开一个新的webview
     * @param title
     * @param url
     */
    fun openNewWebView(title: String, url: String)

    /**
     * 跳转到另一个moudle并打开一个新的webview
     * @param title
     * @param url
     */
    fun open(title: String, url: String)

    /**
     * 打开外部浏览器
     * @param url
     */
    fun openExternal(url: String)

    fun goBack(module: String, page: String)

    fun close()
}
