/*
 * WebView screen that hosts the BroadLink bridge module and acts as its delegate, so page scripts
 * can close the screen, set the title, clear cookies and switch a callback mode on or off. While
 * that mode is on, both the title bar's left button and the hardware back key send a 'goBack' DOM
 * event into the page instead of navigating, leaving the decision to the page. While it is off,
 * back walks WebView history and finishes the activity when no history is left. Destroying the
 * screen also tears down the BroadLink SDK through the helper.
 */
package com.qualerix.mobile.iot.webview.activity

import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.iot.webview.broadlink.BroadLinkHelper
import com.qualerix.mobile.iot.webview.delegate.BridgeModuleBroadLinkDelegate
import com.qualerix.mobile.iot.webview.module.BridgeModuleBroadLink
import com.qualerix.mobile.webview.ui.activity.WebViewActivity
import com.qualerix.mobile.webview.ui.webkit.RKWebView

/**
 * BroadLink的ActivityView
 */
class BroadLinkActivity : WebViewActivity(), BridgeModuleBroadLinkDelegate {

    /**
     * 是否开启JSCallBack机制
     */
    var isOpenJSCallBack = false

    /**
     * Releases the BroadLink SDK when the screen is destroyed, after the base class's onDestroy
     * has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        BroadLinkHelper.destroyBLSDK()
    }

    /**
     *
     * 注册Bridge
     */
    override fun registerWebBridge(webview: RKWebView) {
        // The bridge gets this activity as its delegate, which is how page calls reach close,
        // setTitle, clearCookies and the callback toggles.
        webview.registerWebBridge(BridgeModuleBroadLink(this))
    }

    /**
     * Title监听
     */
    override fun initListeners() {
        Logger.info("BroadLinkActivity initListeners ")
        super.initListeners()
        titleBar.setLeftOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Logger.error("titleBar leftOnClick wevView is null")

                // With callback mode on, the page handles back itself, so no navigation or finish
                // happens here.
                if (isOpenJSCallBack) {
                    executeCallBackJS()
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        finish()
                    }
                }
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the default back handling does not also run;
            // with callback mode off, the base class decides.
            if (isOpenJSCallBack) {
                executeCallBackJS()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * JSCallBack机制
     */
    private fun executeCallBackJS() {
        // Creates a non-bubbling, non-cancelable custom 'goBack' event and dispatches it on the
        // document, where page scripts can listen for it.
        webView.loadUrl("javascript:var evObj = document.createEvent('HTMLEvents'); evObj.initEvent('goBack', false, false); document.dispatchEvent(evObj)")
    }

    /**
     * 关闭WebViewActivity
     */
    override fun close() {
        finish()
    }

    /**
     * 设置Title
     */
    override fun setTitle(title: String) {
        setTitleBarTitle(title)
    }


    /**
     *
     * 清除webview cookie
     */
    override fun clearCookies() {
        // API 22 and later use removeAllCookies and then flush to persist the change; older
        // versions go through CookieSyncManager, with a sync around the removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        } else {
            val cookieSyncMngr = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
    }

    /**
     * Set through the bridge; the flag stays on until closeJSCallBack clears it.
     */
    override fun openJSCallback() {
        isOpenJSCallBack = true
    }

    override fun closeJSCallBack() {
        isOpenJSCallBack = false
    }

}
