/*
 * Hosts an RKWebView for the page named in the launch uri: onCreate takes the theme style from the
 * uri, initVariables reads the url, fragment and title and loads the page, and initListeners wires
 * back navigation and saving images on long press. Web content drives the activity through the
 * RKWebViewActivityDelegate overrides and the public title-bar methods, and most of them post
 * their view work through runOnUiThread. A loading layer sits in a ViewStub that is inflated on
 * the first bridge-loading call and only shown or hidden after that. When the url carries the
 * mini-bar marker, the activity registers with EventBus and puts a device switcher and a media
 * album on the title bar's right side. onResume may remove that switcher, and onDestroy
 * unregisters.
 */
package com.qualerix.mobile.webview.ui.activity

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.airbnb.lottie.LottieAnimationView
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper
import com.qualerix.mobile.base.utils.SizeUtils
import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.getCachedDeviceList
import com.qualerix.mobile.core.ui.mediaplayer.MediaPlayAlbum
import com.qualerix.mobile.core.ui.switchview.SwitchSmallDeviceView
import com.qualerix.mobile.skill.ui.activity.ThirdAuthActivity
import com.qualerix.mobile.viewcomponent.bar.TitleBar
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.mobile.appbase.imageload.SimpleImageView
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity
import com.qualerix.mobile.viewcomponent.mvp.QualerixStatusView
import com.qualerix.mobile.webview.model.TitleBarButton
import com.qualerix.mobile.webview.model.TitleBarButtonEnable
import com.qualerix.mobile.webview.ui.R
import com.qualerix.mobile.webview.ui.presenter.WebViewPresenter
import com.qualerix.mobile.webview.ui.webkit.RKWebView
import com.qualerix.mobile.webview.ui.webkit.RKWebViewActivityDelegate

import java.net.MalformedURLException
import java.net.URL

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Left open so subclasses can add their own bridge APIs through registerWebBridge, which
 * initVariables calls once the delegate is set.
 */
open class WebViewActivity : ThirdAuthActivity<WebViewPresenter>(), RKWebViewActivityDelegate {
    /**
     * Assigned in onCreate only after super.onCreate returns, so reading it any earlier throws, as
     * Kotlin does for any unset lateinit.
     */
    private lateinit var viewStub: ViewStub
    /**
     * A ViewStub can be inflated only once, so this flag keeps showBridgeLoading from calling
     * inflate a second time.
     */
    private var isLoadingLayerInflated = false
    /**
     * Looked up in the inflated layer on the first show and reused after that; it stays null until
     * then, which hideBridgeLoading allows for.
     */
    private var loadingView : LottieAnimationView? = null

    /**
     * Only buildSwitchDevice sets these two, so they stay null unless the url has the mini-bar
     * marker, and onResume checks for that.
     */
    private var rightLayer: LinearLayout? = null
    private var switchDeviceView: SwitchSmallDeviceView? = null

    override fun getLayoutId(): Int {
        return R.layout.webview_activity_index
    }

    /**
     * Setting the value it already has returns early, so the current status view is kept; any
     * other value is stored under a lock, and the old status view is released and rebuilt.
     */
    override var style: String
        get() = super.style
        set(style) {
            if (this.style == style) {
                Logger.debug("The Style: $style as the current style: ${this.style},so not to change.")
                return
            }
            synchronized(this){
                super.style = style
            }
            Logger.debug("Style: $style")
            // The old status view is released before a new one is built for the new style.
            if (mStatusView != null) {
                mStatusView!!.release()
                mStatusView = null
            }
            // set from the uri in onCreate, before the layout (and its root) exists: the status
            // view is then built on first use
            if (mRootView != null) {
                mStatusView =
                    QualerixStatusView.newBuilder().with(this).rootView(mRootView!!).build()
            }
        }

    /**
     * Looked up by id on every access instead of being cached.
     */
    protected val titleBar: TitleBar
        get() = findViewById(R.id.webView_titleBar)

    fun getTitleBarTile(): CharSequence? {
        return findViewById<TitleBar>(R.id.webView_titleBar).title
    }

    protected val webView: RKWebView
        get() = findViewById(R.id.webView_wv)

    override fun onCreate(savedInstanceState: Bundle?) {
        if (uri != null) {
            // The value "dark" selects dark, any other non-empty value selects light (style=blue
            // gives "light"), and a missing or empty value leaves the style unchanged.
            val style = uri!!.getQueryParameter("style")
            if (!style.isNullOrEmpty()) {
                if (style == "dark") {
                    this.style = "dark"
                } else {
                    this.style = "light"
                }
            }
        }
        // Called before super.onCreate so the theme is already set when the layout is inflated.
        setTheme(R.style.Common_Theme_Light)
        super.onCreate(savedInstanceState)
        viewStub = findViewById(R.id.webView_loading_layer)
    }

    override fun initPresenter(): WebViewPresenter {
        return WebViewPresenter(this)
    }

    /**
     * The url comes from this class's own query scanner, which decodes only values that do not
     * parse as a URL, while the title goes through the platform's Uri.getQueryParameter.
     */
    override fun initVariables(savedInstanceState: Bundle?) {
        showLoadingView()
        mRootView!!.setBackgroundColor(getCompatColor(R.color.common_gray_bg))
        findViewById<RKWebView>(R.id.webView_wv).setBackgroundColor(getCompatColor(R.color.common_gray_bg))
        webView?.also {
            // The delegate is set before registerWebBridge runs, so any bridge a subclass adds is
            // registered on a web view that already has it.
            it.activityDelegate = this
            registerWebBridge(it)
        }
        var url: String? = getQueryParameter("url")
        val fragment: String? = uri?.fragment
        val title: String? = uri?.getQueryParameter("title")
        // getQueryParameter returns null when uri is null, so a missing uri also ends here with a
        // toast and finish.
        if (url.isNullOrEmpty()) {
            Logger.error("WebView url is empty !!!")
            showToastLong(R.string.common_not_found_activity)
            finish()
            return
        }
        if (uri == null) {
            Logger.error("url is empty !!!")
            showToastLong(R.string.common_not_found_activity)
            finish()
            return
        }
        Logger.info("WebView url=$url title=$title")
        titleBar?.also {
            it.title = if (title.isNullOrEmpty()) "" else title
        }
        titleBar?.also {
            it.setStyle()
        }
        if (!fragment.isNullOrEmpty()) {
            url = "$url#$fragment"
        }
        // The marker is matched as a substring of the whole url, fragment included. EventBus
        // registration happens only here, which is why onDestroy checks isRegistered before
        // unregistering.
        if (url.contains(MARK_MINI_BAR)){ // miniBar=show
            Logger.debug("WebView need show media playBar ")
            EventBus.getDefault().register(this)
            titleBar?.also {
                buildSwitchDevice(it)
            }
        }
        webView?.loadUrl(url)
    }

    override fun initListeners() {
        Logger.info("initListeners ")
        titleBar?.also {
            // The left button moves back in the page history first and finishes the activity only
            // when there is no history left.
            it.setLeftOnClickListener(View.OnClickListener {
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    finish()
                }
            })
        }

        webView?.also {

            it.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    val webView = findViewById<RKWebView>(R.id.webView_wv)
                    val hitTestResult = webView.hitTestResult
                    // Only image hits get the save dialog and consume the long press by returning
                    // true; any other hit returns false, so default handling goes on.
                    if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        makeAlertDialog()
                            .setMessage("\u4fdd\u5b58\u56fe\u7247\u5230\u672c\u5730\uff1f")
                            .setPositiveButton("\u786e\u8ba4",
                                               DialogInterface.OnClickListener { di, i ->
                                                   if (presenter == null) {
                                                       return@OnClickListener
                                                   }
                                                   // hitTestResult is captured at the time of the long
                                                   // press, so the extra passed on is the image under
                                                   // the finger, not a later hit.
                                                   presenter!!.downloadImage(hitTestResult.extra!!)

                                               })
                            .setNegativeButton("\u53d6\u6d88", null).create().show()
                        return true
                    }
                    return false
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // With one cached device or none, the switcher is removed from the row. The field keeps
        // its reference, so later resumes call removeView again on a view that is no longer a
        // child.
        if (RKDeviceCenter.getInstance().getCachedDeviceList().size <= 1){
            if (switchDeviceView != null) {
                Logger.debug("WebViewActivity onResume device count <= 1, so hide switchView")
                rightLayer!!.removeView(switchDeviceView)
            }
        }
    }

    override fun onDestroy() {
        Logger.info(toString() + "onDestroy")
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The back key also walks the page history before falling back to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<RKWebView>(R.id.webView_wv).canGoBack()) {
            findViewById<RKWebView>(R.id.webView_wv).goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override val qualerixActivity: QualerixActivity<*>
        get() = this

    /**
     * Delivered only while registered, that is, for mini-bar urls. Any media event on the main
     * thread hides the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaPlayInfo(mediaEvent: MediaEventTemplate) {
        hideLoadingDialog()
    }


    /**
     * The retry click hides the error view, shows loading and reloads the current page; errorView
     * replaces this listener with one that can load a given url.
     */
    override fun showErrorView() {
        super.showErrorView()
        setOnErrorViewClick(object :View.OnClickListener{
            override fun onClick(v: View?) {
                hideErrorView()
                showLoadingView()
                findViewById<RKWebView>(R.id.webView_wv).reload()
            }

        })
    }

    override fun scroll(x: Float, y: Float) {
    }

    fun titleBarVisibility(visibility: Boolean) {
        runOnUiThread {
            titleBar?.also {
                it.visibility = if (visibility) View.VISIBLE else View.GONE
            }
        }
    }

    fun setTitleBarTitle(title: String) {
        runOnUiThread {
            titleBar?.also {
                it.title = title
            }
        }
    }

    /**
     * Only the first button is used. An icon is preferred over text, and the enabled state and
     * click listener are applied either way.
     */
    override fun setTitleBarRights(buttons: Array<TitleBarButton>) {
        runOnUiThread {
            if (buttons.isEmpty()) {
                Logger.warn("THe buttons is empty.")
                return@runOnUiThread
            }
            val button = buttons[0]
            // The icon is loaded into a 31dp square view that takes the title bar's right slot.
            if (button!!.icon.isNotEmpty()) {
                var imView = SimpleImageView(context)
                ImageLoad.load(button.icon).centerCrop().into(imView)
                titleBar?.also {
                    it.setRightView(imView, SizeUtils.dp2px(31), SizeUtils.dp2px(31) )
                }
            } else if (button.text.isNotEmpty()) {
                titleBar?.also {
                    it.rightText = button.text
                }
            }
            titleBar?.also {

                it.isRightEnable = button.enable
                it.setRightOnClickListener(View.OnClickListener {
                    // Type "click" sends button.click to the page and type "close" finishes. Any
                    // other type falls through to targetUrl, so type "link" with targetUrl "pop"
                    // also finishes.
                    when (button.type) {
                        "click" -> {
                            webView?.also {
                                it.sendToJs(button.click)
                            }
                            return@OnClickListener
                        }
                        "close" -> {
                            finish()
                            return@OnClickListener
                        }
                    }
                    val url = button.targetUrl
                    if (url.isNullOrEmpty()) {
                        Logger.warn("url is empty,so do noting")
                        return@OnClickListener
                    }
                    if ("pop" == url || "close" == url) {
                        finish()
                    } else if (button.loadSelf) {
                        webView?.also {
                            it.showLoadingView()
                            it.loadUrl(url)
                        }

                    } else {
                        Router(button.targetUrl).start()
                    }
                })
            }
        }
    }

    override fun setTitleBarRightEnable(enable: Boolean) {
        runOnUiThread {
            titleBar?.also {
                it.isRightEnable = enable
            }
        }
    }

    override fun setTitleBarRightEnables(enables: Array<TitleBarButtonEnable>) {
        // The empty check runs before posting to the UI thread, and only the first entry's value
        // is applied.
        if (enables.isEmpty()) {
            Logger.warn("setTitleBarRightEnables enables is null or empty.")
            return
        }
        runOnUiThread {
            val enable = enables[0]
            titleBar?.also {
                it.isRightEnable = enable.value
            }
        }
    }

    fun setTitleBarStyle(style: String) {
        // The argument only decides whether the title bar's setStyle is called; the string itself
        // is never passed on.
        if (TextUtils.isEmpty(style)) {
            Logger.warn("This Style is empty.")
            return
        }
        runOnUiThread {
            titleBar?.also {
                it.setStyle()
            }
        }
    }

    fun setTitleBarRightDot(visibility: Boolean) {
        runOnUiThread {
            titleBar?.also {
                it.setRightDotVisibility(visibility)
            }
        }
    }

    /**
     * The retry listener is installed even when visibility is false. An empty retryUrl reloads the
     * current page, and any other value loads that url.
     */
    fun errorView(visibility: Boolean, retryUrl: String) {
        runOnUiThread {
            if (visibility) {
                showErrorView()
            } else {
                hideErrorView()
            }
        }
        // Posted after the block above, so it replaces the plain reload that showErrorView sets.
        runOnUiThread {
            setOnErrorViewClick(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    showLoadingView()
                    ThreadPoolHelper.runOnUiThread(object : Runnable {
                        override fun run() {
                            if (TextUtils.isEmpty(retryUrl)) {
                                findViewById<RKWebView>(R.id.webView_wv).reload()
                            } else {
                                findViewById<RKWebView>(R.id.webView_wv).loadUrl(retryUrl)
                            }
                        }
                    })
                }

            })
        }

    }

    override fun showBridgeLoading(){
        Logger.debug("Show the Loading view.")
        runOnUiThread {
            // Skipped while finishing so no layer is inflated or animated during teardown.
            if (isFinishing) return@runOnUiThread
            if (!isLoadingLayerInflated){
                viewStub.inflate()
                isLoadingLayerInflated = true
            }
            if (loadingView == null) {
                loadingView = findViewById<View>(R.id.loading_view) as LottieAnimationView
                loadingView!!.speed = 2.0f
            }
            // Playing only when not already animating keeps repeated show calls from restarting
            // the animation.
            if (!loadingView!!.isAnimating){
                loadingView!!.playAnimation()
            }
            // After inflation, setting the stub's visibility is passed on to the inflated layer,
            // so this and the GONE in hideBridgeLoading toggle that layer.
            viewStub?.visibility = View.VISIBLE
        }
    }

    /**
     * Safe to call before any show: loadingView is still null, so only the visibilities change and
     * the stub is not inflated.
     */
    override fun hideBridgeLoading(){
        Logger.debug("Hide the Loading view.")
        runOnUiThread {
            hideLoadingView()
            viewStub?.visibility = View.GONE
            loadingView?.let {
                if (it.isAnimating){
                    loadingView!!.cancelAnimation()
                }
            }
        }
    }

    fun getQueryParameter(key: String): String? {
        // No uri or no query gives null.
        val query = uri?.encodedQuery ?: return null
        val encodedKey = Uri.encode(key, null)
        val length = query.length
        var start = 0
        do {
            val ampersand = query.indexOf('&', start)
            val nextAmpersand = if (ampersand != -1) ampersand else length
            var separator = query.indexOf('=', start)
            // When the first '=' lies beyond the next '&', this pair has no value, and the key
            // ends at the '&'.
            if (separator > nextAmpersand || separator == -1) {
                separator = nextAmpersand
            }
            // Checking the length together with the region match means only the exact key matches:
            // "urlx" does not match "url". A matching key with no '=' returns the empty string.
            if (separator - start == encodedKey.length
                && query.regionMatches(start, encodedKey, 0, encodedKey.length)) {
                return if (separator == nextAmpersand) {
                    ""

                } else {
                    val encodedValue = query.substring(separator + 1, nextAmpersand)
                    isDecodeUrl(encodedValue)
                }

            }
            // The last pair has been checked without a match, so the key is absent.
            if (ampersand == -1) {
                return null
            }
            start = ampersand + 1
        } while (true)
    }
    private fun isDecodeUrl(urlString: String): String {
        var urlString = urlString
        try {
            URL(urlString)
            Logger.debug("This url: $urlString is valid, so return this.")
        } catch (e: MalformedURLException) {
            val newSite = Uri.decode(urlString)
            Logger.debug("This url: $urlString, is invalid, so decode this: $newSite")
            urlString = newSite
        }
        return urlString
    }

    /**
     * Builds a horizontal row with the switcher (33dp wide, full height) and then the album (33dp
     * square, 11dp start and 6dp end margins), aligned to the end of the title bar. rightLayer is
     * kept so onResume can remove the switcher.
     */
    protected fun buildSwitchDevice(webView_titleBar: TitleBar) {
        rightLayer = LinearLayout(this)
        rightLayer!!.orientation = LinearLayout.HORIZONTAL
        rightLayer!!.gravity = Gravity.CENTER_VERTICAL
        switchDeviceView = SwitchSmallDeviceView(this)
        switchDeviceView!!.setStyle(1)
        switchDeviceView!!.uri = uriSite
        val switchDeviceViewParams: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(SizeUtils.dp2px(33), ViewGroup.LayoutParams.MATCH_PARENT)
        rightLayer!!.addView(switchDeviceView, switchDeviceViewParams)

        val smallMediaPlayAlbum = MediaPlayAlbum(this)
        val mediaPlayParams: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(SizeUtils.dp2px(33), SizeUtils.dp2px(33))
        smallMediaPlayAlbum.style = 2
        mediaPlayParams.marginStart = SizeUtils.dp2px(11)
        mediaPlayParams.marginEnd = SizeUtils.dp2px(6)
        rightLayer!!.addView(smallMediaPlayAlbum, mediaPlayParams)
        val titleBarRightParams: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT)
        // -1 is the value of RelativeLayout.TRUE, which switches the rule on.
        titleBarRightParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1)
        webView_titleBar.setRightView(rightLayer!!, titleBarRightParams)
    }

    override fun ignoreStatusViewBg(): Boolean {
        return true
    }

    override fun moduleTag(): String {
        return "webview"
    }

    companion object {
        /**
         * Matched as a substring of the final url in initVariables.
         */
        private const val MARK_MINI_BAR: String= "miniBar=show"
    }


    // Hook for subclasses to register their bridge APIs on the web view.
    open fun registerWebBridge(webview: RKWebView){
    }
}
