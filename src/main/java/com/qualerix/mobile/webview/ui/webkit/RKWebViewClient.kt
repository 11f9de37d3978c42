/*
 * Steers URL loads and page events for RKWebView: custom schemes go to the in-app Router or to
 * other apps, popup views open new web views, and other loads clear the injection flag. When a
 * page finishes, scripts are injected and the loading bar hidden. If the device is offline or the
 * page is BLANK_URL, the error view appears after 500 ms. Load errors while offline store the
 * failed network URL in retryUrl and load BLANK_URL, which onPageFinished then turns into the
 * error view. A normal finish clears retryUrl.
 */
package com.qualerix.mobile.webview.ui.webkit

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.support.annotation.RequiresApi
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.NetworkUtils
import com.qualerix.mobile.webview.BLANK_URL
import java.util.HashMap

class RKWebViewClient : WebViewClient() {

    /**
     * The framework's default for the WebResourceRequest overload calls this overload with the
     * request URL, so this one handles both.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        Logger.debug("The shouldOverrideUrlLoading old...")
        if (view is RKWebView) {
            if (url.startsWith("qualerix:")) { //router
                val qualerixActivity = view.activity
                // True is returned even when the activity is null, so the URL is then dropped.
                qualerixActivity?.Router(url)?.start()
                return true
            } else if (url.startsWith("mqqapi:") // QQ相关
                    || url.startsWith("weixin:") // 微信相关
                    || url.startsWith("tel:")) {// 电话相关
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                if ((view as RKWebView).activity != null) {
                    try {
                        view.activity?.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // A missing handler app is only logged, and the load is still consumed.
                        Logger.warn("No activity to handle url = $url")
                    }
                }
                return true
            } else if ((view as RKWebView).loadOnNewWindows) {
                // loadOnNewWindows is set by RKWebChromeClient.onCreateWindow, so popup views hand
                // each URL to a new web view with an empty title.
                view.openNewWebView("", url)
                return true
            }

            // A plain navigation inside the view clears the flag so the next page gets the script
            // injected again.
            view.isInjected.set(false)
        }

        // HitTestResult 为 null 时视为重定向，带上 Referer 重新加载
        if (view.hitTestResult == null) {
            val extraHeaders: MutableMap<String, String> = HashMap()
            // view.url is still the page being left, so it becomes the Referer for the reload.
            extraHeaders["Referer"] = view.url
            view.loadUrl(url, extraHeaders)
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {

        Logger.debug("The shouldOverrideUrlLoading new...")

        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        Logger.debug("onPageStarted url = $url")
        if (view is RKWebView) {
            view.isInjected.set(false)
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        Logger.debug("onPageFinished url = $url")
        Logger.debug("Xview.progress= " + view.progress)
        if (view is RKWebView) {
            val rkWebView = view
            rkWebView.injectJS()

            // 隐藏加载条
            rkWebView.hideLoading()

            // For example, finishing any page while offline, or finishing BLANK_URL while online,
            // shows the error view.
            if (!NetworkUtils.isConnect() || url.startsWith(BLANK_URL)) {
                showErrorView(rkWebView)
            } else {
                rkWebView.retryUrl = ""
            }
        }
        super.onPageFinished(view, url)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        Logger.warn("onReceivedSslError error = $error")
        // The default implementation cancels the handler, so pages with certificate errors stop
        // loading.
        super.onReceivedSslError(view, handler, error)
    }

    /**
     * 当WebView加载的页面资源时出现错误时，会回调这个函数
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        Logger.warn("onReceivedError error = " + error + " ; Url: " + view.url)
        // This overload also reports errors on subresources, but loadBlankPage acts only when
        // offline.
        loadBlankPage(view)
    }

    /**
     * 当WebView加载的页面资源时出现错误时，会回调这个函数
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // On M and above, the request overload's default forwards main-frame errors to this one,
        // so returning here keeps the same error from being handled twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return
        }
        Logger.warn("onReceivedError errorCode: $errorCode ;Url: ${view.url}; $description")
        loadBlankPage(view)
    }

    private fun loadBlankPage(webView: WebView) {
        if (!NetworkUtils.isConnect() && webView is RKWebView) {
            Logger.debug("Load the blank page.")
            // The URL is stored only if it is a network URL, so retryUrl keeps the last real page
            // rather than the blank one.
            if (URLUtil.isNetworkUrl(webView.url)) {
                webView.retryUrl = webView.url
            }
            webView.loadUrlByParams(BLANK_URL)
        }
    }

    private fun showErrorView(rkWebView: RKWebView?) {

        if (rkWebView == null) {
            Logger.error("The webview is null.")
            return
        }

        Logger.debug("show error view")

        // The error view is posted to the view's queue and shown 500 ms later, not inside the
        // callback.
        rkWebView.postDelayed({ rkWebView.showErrorView() }, 500)
    }
}
