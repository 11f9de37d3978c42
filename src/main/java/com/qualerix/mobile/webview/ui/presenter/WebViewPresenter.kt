/*
 * Presenter for WebViewActivity whose downloadImage logs that a download is starting and, when the
 * inherited activity reference is null, logs that instead of going further.
 */
package com.qualerix.mobile.webview.ui.presenter

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter
import com.qualerix.mobile.webview.ui.activity.WebViewActivity

class WebViewPresenter(view: WebViewActivity) : QualerixActivityPresenter<WebViewActivity>(view) {

    fun downloadImage(url: String) {
        Logger.warn("Start to download image.")
        if (activity != null) {
            TODO("新版 download 还未实现")
        } else {
            Logger.warn("The activity is empty.")
        }
    }

}
