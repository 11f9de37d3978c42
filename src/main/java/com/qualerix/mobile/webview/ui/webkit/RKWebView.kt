/*
 * A WebView subclass that sets up browser settings, exposes a JavaScript bridge and acts as the
 * native side of that bridge by forwarding each call to the hosting activity. init builds an
 * RKWebBridge, registers five built-in modules with this view plus any module classes listed in
 * RKWebBridgeInjector, and then attaches the bridge as a JavaScript interface. Each built-in
 * module gets this view, which implements the matching delegate interfaces. Most UI callbacks need
 * activityDelegate to be set first, or they log and return. loadUrl catches the qualerix: scheme
 * and hands it to native routing. injectJS pushes the bridge script once per view.
 */
package com.qualerix.mobile.webview.ui.webkit

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebSettings
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper
import com.qualerix.mobile.base.utils.Reflector
import com.qualerix.mobile.core.storage.RKStorageCenter
import com.qualerix.mobile.skill.ui.activity.ThirdAuthActivity
import com.qualerix.mobile.skill.ui.callback.IThirdAuthCallback
import com.qualerix.mobile.skill.ui.webview.delegate.BridgeModuleMediaDelegate
import com.qualerix.mobile.skill.ui.webview.delegate.BridgeModuleOAuthDelegate
import com.qualerix.mobile.skill.ui.webview.module.BridgeModuleMedia
import com.qualerix.mobile.skill.ui.webview.module.BridgeModuleOAuth
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity
import com.qualerix.mobile.webview.RKWebBridge
import com.qualerix.mobile.webview.RKWebBridgeEvent
import com.qualerix.mobile.webview.RKWebBridgeInjector
import com.qualerix.mobile.webview.RKWebViewBridgeModule
import com.qualerix.mobile.webview.delegate.BridgeModuleAppDelegate
import com.qualerix.mobile.webview.delegate.BridgeModulePhoneDelegate
import com.qualerix.mobile.webview.delegate.BridgeModuleViewDelegate
import com.qualerix.mobile.webview.model.TitleBarButton
import com.qualerix.mobile.webview.model.TitleBarButtonEnable
import com.qualerix.mobile.webview.module.BridgeModuleApp
import com.qualerix.mobile.webview.module.BridgeModulePhone
import com.qualerix.mobile.webview.module.BridgeModuleView
import com.qualerix.mobile.webview.ui.activity.WebViewActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The view implements five delegate interfaces and receives each of the built-in bridge modules
 * created in init. Its overrides check the hosting activity's type and then either call it
 * directly, fall back to activityDelegate, or log and do nothing.
 */
open class RKWebView : WebView,
    BridgeModuleViewDelegate,
    BridgeModuleAppDelegate,
    BridgeModulePhoneDelegate,
    BridgeModuleMediaDelegate,
    BridgeModuleOAuthDelegate {

    /**
     * Link to the hosting screen. While it is null, every guarded UI method logs an error and
     * returns without doing anything.
     */
    var activityDelegate: RKWebViewActivityDelegate? = null
    /**
     * Created and filled in init. buildNewRKWebView copies this reference to child views, so they
     * share the same module registry.
     */
    var webBridge: RKWebBridge? = null
    /**
     * In the code shown, this flag is only copied into views made by buildNewRKWebView.
     */
    var loadOnNewWindows = false
    /**
     * Set once the bridge script has been evaluated. Nothing in this class resets it, so later
     * calls to injectJS return early.
     */
    var isInjected = AtomicBoolean(false)

    /**
     * When non-empty, reload loads this address through loadUrlByParams instead of reloading the
     * current page.
     */
    var retryUrl: String = ""
    val activity: QualerixActivity<*>?
        get() = activityDelegate?.qualerixActivity

    /**
     * All three constructors run init after the WebView superclass is built, so settings, clients
     * and the bridge are in place whichever inflation path is used.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * check the page is contain title.
     * @return true contain, otherwise false
     * */
    fun isHaveTile(): Boolean {
        if (!isHaveActivity()) {
            Logger.error("setTitle failed cause by activity is null !!!!")
            return false
        }
        // The result is false both when there is no delegate and when the activity is not a
        // WebViewActivity. The title text is only looked at after both checks pass.
        if (activityDelegate?.qualerixActivity !is WebViewActivity) {
            Logger.warn("The activity is not a webview activity.")
            return false
        }
        // isNullOrEmpty treats a null title and "" the same, so either one counts as having no
        // title.
        return !(activityDelegate!!.qualerixActivity as WebViewActivity).getTitleBarTile().isNullOrEmpty()
    }

    private fun isHaveActivity(): Boolean {
        return activityDelegate != null
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected fun init(context: Context) {
        Logger.info("init is called context=$context")
        val settings = settings
        // Turns on JavaScript, multi-window support, wide viewport, overview mode, the app cache
        // and DOM storage before any page is loaded.
        settings.setSupportMultipleWindows(true)
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setAppCacheEnabled(true)
        settings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // In debug builds the cache is bypassed and, from KitKat on, remote debugging of WebView
        // contents is enabled. Release builds use the default cache policy.
        if (AppCenter.info.debug) {
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setWebContentsDebuggingEnabled(true)
            }
        } else {
            settings.cacheMode = WebSettings.LOAD_DEFAULT
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // Adds an app marker to the existing user agent. For example, version 1.2.0 in env prod
        // gives "<default agent> Qualerix/1.2.0/prod".
        settings.userAgentString =
            settings.userAgentString + " Qualerix/" + AppCenter.info.versionName + "/" + APPEnv.env

        // Each built-in module is given this view as its delegate. They are registered before the
        // injector-supplied modules.
        webBridge = RKWebBridge(this)
        webBridge!!.register(BridgeModulePhone(this))
        webBridge!!.register(BridgeModuleView(this))
        webBridge!!.register(BridgeModuleApp(this))
        webBridge!!.register(BridgeModuleMedia(this))
        webBridge!!.register(BridgeModuleOAuth(this))

        // Each entry is a triple. The first item is the module class, the second is its
        // constructor parameter types, and the third is an optional list of classes whose
        // instances become the arguments. With the third list non-empty, its classes are
        // instantiated. Otherwise each parameter type is instantiated itself. For example,
        // second=[A] and third=null passes a new A to the constructor that takes an A. The
        // argument list must match the second list in count and order. An empty or null second
        // list means the no-argument constructor is used.
        if (RKWebBridgeInjector.bridgeClassList.isNotEmpty()) {
            for (classes in RKWebBridgeInjector.bridgeClassList) {
                if (classes.second != null && classes.second!!.isNotEmpty()) {
                    val instances = mutableListOf<Any>()
                    if (classes.third != null && classes.third!!.isNotEmpty()) {
                        for (clazz in classes.third!!) {
                            instances.add(Reflector.on(clazz).newInstance())
                        }
                    } else {
                        for (clazz in classes.second!!) {
                            instances.add(Reflector.on(clazz).newInstance())
                        }
                    }
                    webBridge!!.register(
                        Reflector.on(classes.first).constructor(*classes.second!!.toTypedArray())
                            .newInstance(*instances.toTypedArray()) as RKWebViewBridgeModule
                    )
                } else {
                    val instance = Reflector.on(classes.first).newInstance<Any>()
                    // The cast means a listed class that is not an RKWebViewBridgeModule throws
                    // ClassCastException here, during view construction.
                    webBridge!!.register(instance as RKWebViewBridgeModule)
                }
            }
        }

        // The bridge is exposed under RKWebBridge.bridgeName only after all registrations. Modules
        // added later with registerWebBridge go into the same bridge object.
        addJavascriptInterface(webBridge, RKWebBridge.bridgeName)
        webViewClient = RKWebViewClient()
        webChromeClient = RKWebChromeClient()
    }

    /**
     * Does nothing if webBridge is null.
     */
    fun registerWebBridge(bridgeModule: RKWebViewBridgeModule) {
        webBridge?.register(bridgeModule)
    }

    override fun loadUrl(url: String) {
        Logger.debug("Start to load url: $url")
        // A qualerix: URL never reaches the WebView. It is routed natively and the hosting
        // activity is finished. If there is no delegate, router logs, activity is null, and the
        // URL is simply dropped.
        if (url.startsWith("qualerix:")) {
            Logger.debug("The url is qualerix url, so start the native page.")
            router(url)
            if (activity != null) {
                activity?.finish()
            }
        } else {
            super.loadUrl(url)
        }
    }

    /**
     * Posts to this view's message queue, so loadUrl runs on the UI thread whichever thread calls
     * this. open relies on it.
     */
    fun loadUrlOnUIThread(url: String) {
        post {
            loadUrl(url)
        }
    }

    /**
     * It must start as follows
     * when load url by the params.
     * step：1
     * loadData("<html></html>", "text/html", "UTF-8")
     * step: 2
     * replaceUrl()
     * */
    fun loadUrlByParams(url: String) {
        if (url.isEmpty()) {
            Logger.error("The url is null!")
            return
        }
        // The blank document gives replaceUrl's javascript: call a page to run in.
        // location.replace then swaps that page out without adding a history entry.
        loadData("<html></html>", "text/html", "UTF-8")
        replaceUrl(url)
    }

    fun replaceUrl(url: String) {
        if (url.isEmpty()) {
            Logger.error("The url is null!")
            return
        }
        // Escape the url so it stays inside the single-quoted JS string literal.
        val escapedUrl = url.replace("\\", "\\\\").replace("'", "\\'")
        // Both delays are measured from this call, so history is cleared about 200 ms after the
        // replace is issued, and the order depends only on timing. For example, the address it's
        // becomes javascript:window.location.replace('it\'s').
        postDelayed({ loadUrl("javascript:window.location.replace('$escapedUrl')") }, 500)
        postDelayed({ clearHistory() }, 700)
    }

    override fun reload() {
        // Through reload, a non-empty retryUrl goes through the blank-page-then-replace path
        // instead of a normal reload.
        if (retryUrl.isEmpty()) {
            super.reload()
        } else {
            loadUrlByParams(retryUrl)
        }
    }

    /**
     * The new view runs its own init first, so it has its own settings, clients and modules. Then
     * its delegate, bridge field and window flag are overwritten with this view's values.
     */
    fun buildNewRKWebView(): RKWebView {
        val rkWebView = RKWebView(context)
        rkWebView.activityDelegate = activityDelegate
        rkWebView.webBridge = webBridge
        rkWebView.loadOnNewWindows = loadOnNewWindows
        return rkWebView
    }

    @Synchronized
    fun injectJS() {
        // Injection only happens at progress 26 to 65 or at exactly 100. For example, 50 injects,
        // 80 is skipped and 100 injects, while anything at or below 25 returns.
        if (progress <= 25) {
            return
        } else if (progress in 66..99) {
            Logger.debug("The progress is > 65 and < 100 ,so do not to injector.")
            return
        }
        if (isInjected.get()) {
            return
        }
        Logger.debug("Start to injector the bridge.")
        // Evaluation happens on the UI thread. The flag is set inside that block, after
        // evaluateJavascript has been called.
        ThreadPoolHelper.runOnUiThread {
            evaluateJavascript(webBridge?.injectedScript(), null)
            isInjected.set(true)
        }
    }

    /**
     * Guarded by the delegate check, then handed straight to the delegate's scroll.
     */
    override fun scroll(x: Float, y: Float) {
        if (!isHaveActivity()) {
            Logger.error("The activity is null !!!!")
            return
        }
        Logger.info("start to scroll is call. X: $x ;Y: $y")
        activityDelegate?.scroll(x, y)
    }

    override fun touchDown() {
    }

    override fun touchUp() {
    }

    override fun touchMove() {
    }

    // Keeps a per-key counter; the value only has to be non-empty.
    override fun storageSave(key: String, value: String) {
        if (key.isEmpty() || value.isEmpty()) {
            Logger.warn("The key or value is null.")
            return
        }
        // Increments a stored count and ignores value's content. For example, a stored 2 becomes 3
        // and a missing key becomes 1. The !! throws if getInt returns null.
        val keyValue = RKStorageCenter.defaultSPHelper().getInt(key, 0)!! + 1
        RKStorageCenter.defaultSPHelper().put(key, keyValue)
    }

    override fun storageGet(
        key: String,
        callback: RKCallback<String>
    ) {
        if (key.isEmpty()) {
            Logger.warn("The key is null.")
            return
        }
        // Returns the stored count as text, "0" when the key is absent. When the key is empty the
        // callback is never called.
        callback.onSucceed(RKStorageCenter.defaultSPHelper().getInt(key, 0).toString())
    }

    override fun storageRemove(key: String) {
        if (key.isEmpty()) {
            Logger.warn("The key is null.")
            return
        }
        // Removes the counter, so the next storageSave for this key writes 1.
        RKStorageCenter.defaultSPHelper().remove(key)
    }

    override fun close() {
        if (!isHaveActivity()) {
            Logger.error("pop failed cause by activity is null !!!!")
            return
        }
        Logger.info("Start to finish the WebViewActivity.")
        // Finishes the hosting activity directly, not through the delegate.
        activityDelegate!!.qualerixActivity.finish()
    }

    override fun goBack(
        module: String,
        page: String
    ) {
    }

    override fun open(
        title: String,
        url: String
    ) {
        if (url.isEmpty()) {
            Logger.error("The url is empty.")
            return
        }
        // The load is posted, while the title is set right away. The title can therefore change
        // before the new page starts loading.
        loadUrlOnUIThread(url)
        if (title.isNotEmpty()) {
            setTitle(title)
        }
    }

    override fun openNewWebView(
        title: String,
        url: String
    ) {
        if (!isHaveActivity()) {
            Logger.error("loadNewWebView failed cause by activity is null !!!!")
            return
        }
        if (url.isEmpty()) {
            Logger.error("The url is null !!!!")
            return
        }
        Logger.info("Start to load the new WebView")
        Logger.debug("title:  ;url: $url")
        activityDelegate!!.qualerixActivity.Router("qualerix://webview/index").
            putUriParameter("url", url).putUriParameter("title", title).start()
    }

    override fun openExternal(url: String) {
        if (!isHaveActivity()) {
            Logger.error("loadNewWebView failed cause by activity is null !!!!")
            return
        }
        // Builds an ACTION_VIEW intent for the URL. If no app can handle it, the
        // ActivityNotFoundException is caught and only logged.
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = Uri.parse(url)
        try {
            activityDelegate!!.qualerixActivity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.error("No activity can open the url: $url")
        }
    }

    override fun showToast(message: String) {
        if (!isHaveActivity()) {
            Logger.error("show failed cause by activity is null !!!!")
            return
        }
        // Uses the activity's short toast.
        activityDelegate!!.qualerixActivity.showToastShort(message)
    }

    override fun showBridgeLoading() {
        if (!isHaveActivity()) {
            Logger.error("show failed cause by activity is null !!!!")
            return
        }
        // A WebViewActivity gets the call directly. Any other activity type is served through the
        // delegate's showBridgeLoading.
        if (activityDelegate!!.qualerixActivity !is WebViewActivity) {
            Logger.warn("The activity is not a webview activity.")
            activityDelegate!!.showBridgeLoading()
            return
        }
        (activityDelegate!!.qualerixActivity as WebViewActivity).showBridgeLoading()
    }

    override fun hideLoading() {
        if (!isHaveActivity()) {
            Logger.error("hide failed cause by activity is null !!!!")
            return
        }
        // Like showBridgeLoading, this hides on a WebViewActivity directly and otherwise falls
        // back to the delegate.
        if (activityDelegate!!.qualerixActivity !is WebViewActivity) {
            Logger.warn("The activity is not a webview activity.")
            activityDelegate!!.hideBridgeLoading()
            return
        }
        (activityDelegate!!.qualerixActivity as WebViewActivity).hideBridgeLoading()
    }

    override fun setTitle(title: String) {
        if (!isHaveActivity()) {
            Logger.error("setTitle failed cause by activity is null !!!!")
            return
        }
        // Unlike the loading and right-button methods, setTitle does nothing on a
        // non-WebViewActivity. The delegate is not asked.
        if (activityDelegate!!.qualerixActivity !is WebViewActivity) {
            Logger.warn("The activity is not a webview activity.")
            return
        }
        (activityDelegate!!.qualerixActivity as WebViewActivity).setTitleBarTitle(title)
    }

    override fun setTitleBarStyle(style: String) {
        if (!isHaveActivity()) {
            Logger.error("setTitle failed cause by activity is null !!!!")
            return
        }
        // Style changes only apply to a WebViewActivity. Other activity types drop them after a
        // warning.
        if (activityDelegate!!.qualerixActivity !is WebViewActivity) {
            Logger.warn("The activity is not a webview activity.")
            return
        }
        (activityDelegate!!.qualerixActivity as WebViewActivity).setTitleBarStyle(style)
    }

    override fun setTitleBarRights(buttons: Array<TitleBarButton>) {
        if (!isHaveActivity()) {
            Logger.error("setTitle failed cause by activity is null !!!!")
            return
        }
        // An empty array is rejected before the type check, so neither the activity nor the
        // delegate sees it.
        if (buttons.isEmpty()) {
            Logger.error("The text or the targetUrl is empty.")
            return
        }
        if (activityDelegate!!.qualerixActivity !is WebViewActivity) {
            Logger.warn("The activity is not a webview activity.")
            activityDelegate!!.setTitleBarRights(buttons)
            return
        }
        (activityDelegate!!.qualerixActivity as WebViewActivity).setTitleBarRights(buttons)
    }

    override fun setTitleBarRightEnable(enable: Boolean) {
        if (!isHaveActivity()) {
            Logger.error("setTitleBarRightEnable failed because activity is null !!!!")
            return
        }
        // A WebViewActivity handles this itself. Other activities are served by the delegate.
        if (activityDelegate!!.qualerixActivity !is WebViewActivity) {
            Logger.warn("The activity is not a webview activity.")
            activityDelegate!!.setTitleBarRightEnable(enable)
            return
        }
        (activityDelegate!!.qualerixActivity as WebViewActivity).setTitleBarRightEnable(enable)
    }

    override fun setTitleBarRightEnables(enables: Array<TitleBarButtonEnable>) {
        if (!isHaveActivity()) {
            Logger.error("setTitleBarRightEnables failed because activity is null !!!!")
            return
        }
        // Same routing as setTitleBarRightEnable, applied to per-button enable states.
        if (activityDelegate!!.qualerixActivity !is WebViewActivity) {
            Logger.warn("The activity is not a webview activity.")
            activityDelegate!!.setTitleBarRightEnables(enables)
            return
        }
        (activityDelegate!!.qualerixActivity as WebViewActivity).setTitleBarRightEnables(enables)
    }

    override fun setTitleBarRightDotState(state: Boolean) {
        if (!isHaveActivity()) {
            Logger.error("setTitle failed cause by activity is null !!!!")
            return
        }
        // The dot state only reaches a WebViewActivity. There is no delegate fallback.
        if (activityDelegate!!.qualerixActivity !is WebViewActivity) {
            Logger.warn("The activity is not a webview activity.")
            return
        }
        (activityDelegate!!.qualerixActivity as WebViewActivity).setTitleBarRightDot(state)
    }

    override fun titleBarVisibility(visibility: Boolean) {
        if (!isHaveActivity()) {
            Logger.error("setTitle failed cause by activity is null !!!!")
            return
        }
        // Visibility changes are dropped for any activity that is not a WebViewActivity.
        if (activityDelegate!!.qualerixActivity !is WebViewActivity) {
            Logger.warn("The activity is not a webview activity.")
            return
        }
        (activityDelegate!!.qualerixActivity as WebViewActivity).titleBarVisibility(visibility)
    }

    /**
     * The retryUrl parameter shadows the field of the same name. It is passed to the activity, and
     * the field that reload reads is not set here.
     */
    override fun errorView(state: Boolean, retryUrl: String) {
        if (!isHaveActivity()) {
            Logger.error("show failed cause by activity is null !!!!")
            return
        }
        if (activityDelegate!!.qualerixActivity !is WebViewActivity) {
            Logger.warn("The activity is not a webview activity.")
            return
        }
        (activityDelegate!!.qualerixActivity as WebViewActivity).errorView(state, retryUrl)
    }

    fun showLoadingView() {
        if (!isHaveActivity()) {
            Logger.error("show failed cause by activity is null !!!!")
            return
        }
        // Calls the activity directly, while hideLoadingView goes through the delegate.
        activityDelegate!!.qualerixActivity.showLoadingView()
    }

    fun hideLoadingView() {
        if (!isHaveActivity()) {
            Logger.error("hide failed cause by activity is null !!!!")
            return
        }
        // Goes through the delegate, not the activity.
        activityDelegate!!.hideLoadingView()
    }

    fun showErrorView() {
        // With no delegate, the safe call does nothing and nothing is logged.
        activityDelegate?.showErrorView()
    }

    fun sendToJs(methodSerial: String) {
        // Builds an event from RKWebBridgeEvent.toEvent, tags it with the caller's serial,
        // serialises it and hands it to the bridge. Nothing is sent if webBridge is null.
        val rkWebBridgeEvent = RKWebBridgeEvent.toEvent()
        rkWebBridgeEvent.method_serial = methodSerial
        webBridge?.nativeToJS(rkWebBridgeEvent.toEventString())
    }

    override fun router(linkUrl: String) {
        if (!isHaveActivity()) {
            Logger.error("setTitle failed cause by activity is null !!!!")
            return
        }
        // Starts the activity's router for the given link. loadUrl also sends qualerix: URLs here.
        activityDelegate?.qualerixActivity?.Router(linkUrl)?.start()
    }

    override fun qq(callback: IThirdAuthCallback) {
        if (!isHaveActivity()) {
            Logger.error("The activity is empty.")
            return
        }
        // Third-party auth only works when the host is a ThirdAuthActivity. Otherwise the call
        // returns and the callback is never invoked.
        if (activityDelegate?.qualerixActivity !is ThirdAuthActivity<*>) {
            Logger.warn("The activity is no't support the third Auth.")
            return
        }
        (activityDelegate?.qualerixActivity as ThirdAuthActivity<*>).startToQQAuth(callback)
    }

    override fun wx(callback: IThirdAuthCallback) {
        if (!isHaveActivity()) {
            // Unlike qq and xmly, a missing delegate returns here without logging.
            return
        }
        if (activityDelegate?.qualerixActivity !is ThirdAuthActivity<*>) {
            Logger.warn("The activity is no't support the third Auth.")
            return
        }
        (activityDelegate?.qualerixActivity as ThirdAuthActivity<*>).startToWeChatAuth(
            callback
        )
    }

    override fun xmly(callback: IThirdAuthCallback) {
        if (!isHaveActivity()) {
            Logger.error("setTitle failed cause by activity is null !!!!")
            return
        }
        // Same requirements as qq. The callback is only handed on to a ThirdAuthActivity.
        if (activityDelegate?.qualerixActivity !is ThirdAuthActivity<*>) {
            Logger.warn("The activity is no't support the third Auth.")
            return
        }
        (activityDelegate?.qualerixActivity as ThirdAuthActivity<*>).startToXMLYAuth(callback)
    }

    override fun kugouScode(phoneNum: String, callback: VoidCallback) {
        // No separate delegate check is needed here. A null delegate yields a null activity, which
        // fails the is test and takes the warning path.
        if (activityDelegate?.qualerixActivity !is ThirdAuthActivity<*>) {
            Logger.warn("The activity is no't support the third Auth.")
            return
        }
        (activityDelegate?.qualerixActivity as ThirdAuthActivity<*>).getKuGouSCode(
            phoneNum,
            callback
        )
    }

    override fun kugouBind(phoneNum: String, scode: String, callback: VoidCallback) {
        // When the host cannot do third-party auth, the callback is never called, so callers wait
        // forever.
        if (activityDelegate?.qualerixActivity !is ThirdAuthActivity<*>) {
            Logger.warn("The activity is no't support the third Auth.")
            return
        }
        (activityDelegate?.qualerixActivity as ThirdAuthActivity<*>).kuGouBind(
            phoneNum,
            scode,
            callback
        )
    }

    override fun commonUnbind(type: String, callback: VoidCallback) {
        // Passes the binding type straight through. Validation, if any, is done by the activity.
        if (activityDelegate?.qualerixActivity !is ThirdAuthActivity<*>) {
            Logger.warn("The activity is no't support the third Auth.")
            return
        }
        (activityDelegate?.qualerixActivity as ThirdAuthActivity<*>).commonUnbind(type, callback)
    }

    override fun commonToken(type: String, callback: RKCallback<String>) {
        // The token reaches the caller only through the callback. When the host is not a
        // ThirdAuthActivity, the callback is never called.
        if (activityDelegate?.qualerixActivity !is ThirdAuthActivity<*>) {
            Logger.warn("The activity is no't support the third Auth.")
            return
        }
        (activityDelegate?.qualerixActivity as ThirdAuthActivity<*>).commonToken(type, callback)
    }
}
