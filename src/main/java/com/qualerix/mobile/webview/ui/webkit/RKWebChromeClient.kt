package com.qualerix.mobile.webview.ui.webkit

import android.os.Message
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.viewcomponent.dialog.RKAlertDialog
import com.qualerix.mobile.webview.ui.activity.WebViewActivity

class RKWebChromeClient : WebChromeClient() {

    /**
     * The new RKWebView goes back through the WebViewTransport in resultMsg, and sendToTarget lets
     * WebView load the popup into it; returning false for other views tells WebView that no window
     * was created.
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        Logger.debug("onCreateWindows")
        if (view is RKWebView) {
            val newRKWebView = view.buildNewRKWebView()
            // RKWebViewClient checks this flag and sends every navigation in this view to
            // openNewWebView instead of loading it in place.
            newRKWebView.loadOnNewWindows = true
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = newRKWebView
            resultMsg.sendToTarget()
            return true
        }
        return false
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {

        Logger.debug("onProgressChanged progress: $newProgress")

        if (view is RKWebView) {
            // For example, progress 10 clears the flag, 30 calls injectJS, and 85 calls injectJS
            // and also hides the native loading view.
            if (newProgress <= 25) {
                view.isInjected.set(false)
            }

            if (newProgress > 25) {
                view.injectJS()
            }

            if (newProgress >= 80) {
                Logger.debug("Hide the native loading view.")
                view.hideLoadingView()
            }
        }
        super.onProgressChanged(view, newProgress)
    }

    override fun onJsAlert(view: WebView?, url: String, message: String, result: JsResult?): Boolean {
        Logger.debug("onJsAlert")
        if (view == null) {
            Logger.error("WebView is null,return false")
            return false
        }
        if (result == null) {
            Logger.error("JsResult is null,return false")
            return false
        }

        val rkWebView = view as RKWebView
        // The dialog is skipped when the activity is gone or finishing, but the result below is
        // still confirmed.
        if (rkWebView.activity != null && !rkWebView.activity!!.isFinishing) {
            AlertDialog.Builder(rkWebView.context)
                    .setTitle(getWebViewTitle(view))
                    .setCancelable(true)
                    .setMessage(message)
                    .setPositiveButton("知道了", { _, _ ->
                        Logger.debug("onJsAlert - OK onclick")
                    })
                    .show()
        }

        // Confirming right away lets the script continue without waiting for the dialog to close,
        // and returning true stops WebView from showing its own alert.
        result.confirm()
        return true
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        Logger.debug("onJsConfirm")

        val context = view.context

        RKAlertDialog.make(context)
                .setCancelable(true)
                .setTitle(getWebViewTitle(view))
                .setMessage(message)
                .setPositiveButton("确定", { _, _ ->
                    Logger.debug("onJsConfirm - OK onclick")
                    result.confirm()//js接收confirm返回值
                })
                .setNegativeButton("取消", { _, _ ->
                    Logger.debug("onJsConfirm - Cancel onclick")
                    result.cancel()//js接收cancel返回值
                })
                .setOnKeyListener { _, keyCode, event ->
                    Logger.debug("onJsConfirm - keyCode:$keyCode; event:$event" )
                    // Consuming every key, Back included, means keys cannot close the dialog;
                    // other cancels still reach the listener below.
                    true
                }
                .setOnCancelListener {
                    Logger.debug("onJsConfirm - Cancel onclick")
                    // Every way of closing settles the JsResult, since the page's confirm() stays
                    // blocked until confirm or cancel is called.
                    result.cancel()
                }
                .show()

        return true
    }

    override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        Logger.debug("onJsPrompt")
        return super.onJsPrompt(view, url, message, defaultValue, result)
    }

    override fun onReceivedTitle(view: WebView, title: String) {

        Logger.debug("onReceivedTitle; title: $title")

        if (URLUtil.isHttpUrl(title)) {
            Logger.debug("The title is invalid, so can't set it.")
            return
        }
        // An H5 title is used only when the view has no title yet, so an existing title is never
        // replaced.
        if (!TextUtils.isEmpty(title) && view is RKWebView && !view.isHaveTile()) {
            Logger.debug("Set the title by H5, title: $title")
            view.setTitle(title)
        }
        super.onReceivedTitle(view, title)
    }

    private fun getWebViewTitle(view: WebView): CharSequence {

        var title = if (view is RKWebView && view.activity != null
                && view.activity is WebViewActivity) {
            (view.activity as WebViewActivity).getTitleBarTile()
        } else {
            view.title
        }

        if (URLUtil.isHttpUrl(title.toString())) {
            title = ""
        }
        // view.title can be null, which this turns into an empty string.
        return title ?: ""
    }
}
