/*
 * WebView subclass that sets up its own settings, registers a JS bridge with five modules, and
 * carries out the bridge calls by forwarding them to the hosting activity. Every constructor runs
 * initWebView, which configures WebSettings, builds a JSBridge whose modules all hold this view,
 * exposes the bridge to page script, and gives a WebViewClient and a WebChromeClient one shared
 * WebViewState. The activity is reached only through the ActivityDelegate passed to
 * setActivityDelegate. Until that is set, or while it yields no activity, each activity-dependent
 * call logs an error and does nothing. Title, label and message calls also require a
 * WebViewActivity, and auth calls require a ThirdAuthActivity; with any other activity they log a
 * warning and return.
 */
package com.qualerix.mobile.webview.webkit;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.thirdauth.ThirdAuthActivity;
import com.qualerix.mobile.lib.base.util.CollectionsUtil;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.AppConfig;
import com.qualerix.mobile.lib.xbase.config.ServerConfig;
import com.qualerix.mobile.lib.xbase.thirdauth.common.ThirdAuthInfo;
import com.qualerix.mobile.lib.xbase.thirdauth.common.ThirdAuthResultCallback;
import com.qualerix.mobile.webview.activity.WebViewActivity;
import com.qualerix.mobile.webview.lib.BridgeState;
import com.qualerix.mobile.webview.lib.JSBridge;
import com.qualerix.mobile.webview.lib.api.AppBridge;
import com.qualerix.mobile.webview.lib.api.AuthBridge;
import com.qualerix.mobile.webview.lib.api.SystemBridge;
import com.qualerix.mobile.webview.lib.api.TitleBarBridge;
import com.qualerix.mobile.webview.lib.api.ViewBridge;
import com.qualerix.mobile.webview.lib.bean.TitleBarButton;
import com.qualerix.mobile.webview.lib.module.AppModule;
import com.qualerix.mobile.webview.lib.module.AuthModule;
import com.qualerix.mobile.webview.lib.module.SystemModule;
import com.qualerix.mobile.webview.lib.module.TitleBarModule;
import com.qualerix.mobile.webview.lib.module.ViewModule;

import org.jetbrains.annotations.NotNull;

/**
 * RKWebView是这个模块的WebView实现。
 * <p>
 * 1、通过 {@link ActivityDelegate} 访问所在的Activity。
 * 2、这里定义了WebView的基本配置。
 * 3、结合了 {@link WebViewState} 将状态告诉到 bridge 和 client。
 */
@SuppressLint("SetJavaScriptEnabled")
public class RKWebView extends WebView implements AppBridge,
        AuthBridge, SystemBridge, TitleBarBridge, ViewBridge {

    /**
     * Null until setActivityDelegate is called; hasActivity checks both this field and the
     * activity it returns before any forwarding.
     */
    private ActivityDelegate delegate;


    /**
     * All three constructors call initWebView after super, so a view built in code or inflated
     * from layout gets the same settings, bridge and clients.
     */
    public RKWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public RKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public RKWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    public void setActivityDelegate(ActivityDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void loadUrl(String url) {
        LogUtil.debug("Start to load url: "+url);
        super.loadUrl(url);
    }

    /**
     * Posts the load to this view's message queue instead of loading at once, so it runs later on
     * the view's thread. openUrl and the device-auth callbacks load pages through this.
     */
    public void postLoadUrl(final String url){
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });
    }

    @Override
    public void onViewShown() {
    }

    @Override
    public void onViewHidden() {

    }

    @Override
    public void onViewClosed() {

    }

    /**
     * Closes the page by finishing the host activity, whatever its type.
     */
    @Override
    public void pop() {
        if (!hasActivity()) {
            LogUtil.error("pop failed cause by activity is null !!!!");
            return;
        }
        LogUtil.info("Start to finish the WebViewActivity.");
        delegate.getActivity().finish();
    }

    /**
     * An empty url stops here before the title is touched. The load is only posted while setTitle
     * runs at once, so the title can change before the new page starts loading. An empty title
     * leaves the current one in place.
     */
    @Override
    public void openUrl(@NonNull String title, @NonNull String url) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.error("The url is empty.");
            return ;
        }
        postLoadUrl(url);
        if (!TextUtils.isEmpty(title)){
            setTitle(title);
        }
    }


    /**
     * Opens a second page through the activity's router instead of loading in this view; the url
     * and title travel as extras named "url" and "title". The title is passed even when empty.
     */
    @Override
    public void openNewWebView(@NonNull String title, @NonNull String url) {
        if (!hasActivity()) {
            LogUtil.error("loadNewWebView failed cause by activity is null !!!!");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtil.error("The url is null !!!!");
            return;
        }
        LogUtil.info("Start to load the new WebView");
        LogUtil.debug("title: " + " ;url: " + url);
        String path = "qualerix://webview/index";
        delegate.getActivity().router(path)
                .putExtra("url", url)
                .putExtra("title", title)
                .start();

    }

    /**
     * Hands the url to whatever app handles ACTION_VIEW. When no app can take it, startActivity
     * throws ActivityNotFoundException, which is caught and logged, so the call simply does
     * nothing.
     */
    @Override
    public void openBrowser(@NonNull String url) {
        if (!hasActivity()) {
            LogUtil.error("loadNewWebView failed cause by activity is null !!!!");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            delegate.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.error("No activity can open the url: " + url);
        }
    }


    @Override
    public void reportEvent(@NotNull String event, @NotNull String value){

    }


    /**
     * Needs only some activity, unlike the label and title calls below, which also require a
     * WebViewActivity.
     */
    @Override
    public void showToast(@NonNull String title) {
        if (!hasActivity()) {
            LogUtil.error("show failed cause by activity is null !!!!");
            return;
        }
        delegate.getActivity().showToast(title);
    }

    @Override
    public void showLabel(@NonNull String label) {
        if (!hasActivity()) {
            LogUtil.error("show failed cause by activity is null !!!!");
            return;
        }
        if (!(delegate.getActivity() instanceof WebViewActivity)) {
            LogUtil.warn("The activity is not a webview activity.");
            return;
        }
        WebViewActivity webViewActivity = (WebViewActivity) delegate.getActivity();
        webViewActivity.showLabel(label);
    }

    @Override
    public void hideLabel() {
        if (!hasActivity()) {
            LogUtil.error("hide failed cause by activity is null !!!!");
            return;
        }
        if (!(delegate.getActivity() instanceof WebViewActivity)) {
            LogUtil.warn("The activity is not a webview activity.");
            return;
        }
        WebViewActivity webViewActivity = (WebViewActivity) delegate.getActivity();
        webViewActivity.hideLabel();
    }

    @Override
    public void setTitle(@NonNull String text) {
        if (!hasActivity()) {
            LogUtil.error("setTitle failed cause by activity is null !!!!");
            return;
        }
        if (!(delegate.getActivity() instanceof WebViewActivity)) {
            LogUtil.warn("The activity is not a webview activity.");
            return;
        }
        WebViewActivity webViewActivity = (WebViewActivity) delegate.getActivity();
        webViewActivity.setWebTitle(text);
    }

    @Override
    public void setTitleBarStyle(String style) {
        if (!hasActivity()) {
            LogUtil.error("setTitle failed cause by activity is null !!!!");
            return;
        }
        if (!(delegate.getActivity() instanceof WebViewActivity)) {
            LogUtil.warn("The activity is not a webview activity.");
            return;
        }
        WebViewActivity webViewActivity = (WebViewActivity) delegate.getActivity();
        webViewActivity.setTitleBarStyle(style);
    }

    /**
     * Not an interface method, unlike the single-button overload. An empty array logs and stops
     * before the activity type is checked.
     */
    public void setTitleBarRight(@NonNull TitleBarButton[] buttons){
        if (!hasActivity()) {
            LogUtil.error("setTitle failed cause by activity is null !!!!");
            return;
        }
        if (CollectionsUtil.isEmpty(buttons)) {
            LogUtil.error("The text or the targetUrl is empty.");
            return;
        }
        if (!(delegate.getActivity() instanceof WebViewActivity)) {
            LogUtil.warn("The activity is not a webview activity.");
            return;
        }
        WebViewActivity webViewActivity = (WebViewActivity) delegate.getActivity();
        webViewActivity.setTitleBarRight(buttons);
    }

    /**
     * Wraps the one button in a one-element array and reuses the activity's array setter; there is
     * no emptiness check here, unlike the array overload.
     */
    @Override
    public void setTitleBarRight(@NonNull TitleBarButton button) {
        if (!hasActivity()) {
            LogUtil.error("setTitle failed cause by activity is null !!!!");
            return;
        }

        TitleBarButton[] buttons = new TitleBarButton[]{button};
        if (!(delegate.getActivity() instanceof WebViewActivity)) {
            LogUtil.warn("The activity is not a webview activity.");
            return;
        }
        WebViewActivity webViewActivity = (WebViewActivity) delegate.getActivity();
        webViewActivity.setTitleBarRight(buttons);
    }

    @Override
    public void setTitleBarRightDotState(boolean state) {
        if (!hasActivity()) {
            LogUtil.error("setTitle failed cause by activity is null !!!!");
            return;
        }
        if (!(delegate.getActivity() instanceof WebViewActivity)) {
            LogUtil.warn("The activity is not a webview activity.");
            return;
        }
        WebViewActivity webViewActivity = (WebViewActivity) delegate.getActivity();
        webViewActivity.setTitleBarRightDotState(state);
    }

    @Override
    public void setTitleBarHidden(boolean hidden) {
        if (!hasActivity()) {
            LogUtil.error("setTitle failed cause by activity is null !!!!");
            return;
        }
        if (!(delegate.getActivity() instanceof WebViewActivity)) {
            LogUtil.warn("The activity is not a webview activity.");
            return;
        }
        WebViewActivity webViewActivity = (WebViewActivity) delegate.getActivity();
        webViewActivity.setTitleBarHidden(hidden);
    }

    @Override
    public void showMessage(boolean show, @NonNull String message) {
        if (!hasActivity()) {
            LogUtil.error("show failed cause by activity is null !!!!");
            return;
        }
        if (!(delegate.getActivity() instanceof WebViewActivity)) {
            LogUtil.warn("The activity is not a webview activity.");
            return;
        }
        WebViewActivity webViewActivity = (WebViewActivity) delegate.getActivity();
        webViewActivity.showMessage(show, message);
    }

    /**
     * This and the next two auth calls forward the auth info unchanged and return nothing, so any
     * result has to come back through the activity.
     */
    @Override
    public void requestAuth(@NotNull ThirdAuthInfo authInfo) {
        if (!hasActivity()) {
            LogUtil.error("The activity is empty.");
            return;
        }
        if (!(delegate.getActivity() instanceof ThirdAuthActivity)) {
            LogUtil.warn("The activity is no't support the third Auth.");
            return;
        }
        ThirdAuthActivity activity = (ThirdAuthActivity) delegate.getActivity();
        activity.requestAuth(authInfo);
    }

    @Override
    public void cancelAuth(@NotNull ThirdAuthInfo authInfo) {
        if (!hasActivity()) {
            LogUtil.error("setTitle failed cause by activity is null !!!!");
            return;
        }
        if (!(delegate.getActivity() instanceof ThirdAuthActivity)) {
            LogUtil.warn("The activity is no't support the third Auth.");
            return;
        }
        ThirdAuthActivity activity = (ThirdAuthActivity) delegate.getActivity();
        activity.cancelAuth(authInfo);
    }

    @Override
    public void checkAuth(@NotNull ThirdAuthInfo authInfo) {
        if (!hasActivity()) {
            LogUtil.error("setTitle failed cause by activity is null !!!!");
            return;
        }
        if (!(delegate.getActivity() instanceof ThirdAuthActivity)) {
            LogUtil.warn("The activity is no't support the third Auth.");
            return;
        }
        ThirdAuthActivity activity = (ThirdAuthActivity) delegate.getActivity();
        activity.checkAuth(authInfo);
    }

    /**
     * Both outcomes load callback + result as a url, e.g. callback "x" and result "y" loads "xy".
     * Success and failure are told apart only by the result text. Loading goes through
     * postLoadUrl, so it runs on this view's thread.
     */
    @Override
    public void requestDeviceAuth(@NotNull String did, String alias, int type, @NonNull final String callback, @NotNull ThirdAuthInfo authInfo) {
        if (!hasActivity()) {
            LogUtil.error("requestDeviceAuth failed cause by activity is null !!!!");
            return;
        }
        if (!(delegate.getActivity() instanceof ThirdAuthActivity)) {
            LogUtil.warn("The activity is no't support the third Auth.");
            return;
        }
        ThirdAuthActivity activity = (ThirdAuthActivity) delegate.getActivity();
        activity.requestDeviceAuth(did, alias, type, new ThirdAuthResultCallback() {
            @Override
            public void onSucceed(String result) {
                postLoadUrl(callback + result);
            }

            @Override
            public void onFailed(String result) {
                postLoadUrl(callback + result);
            }
        });
    }

    /**
     * The url goes straight to the activity's router with no extras and no emptiness check.
     */
    @Override
    public void openRouter(@NonNull String url) {
        if (!hasActivity()) {
            LogUtil.error("setTitle failed cause by activity is null !!!!");
            return;
        }
        delegate.getActivity().router(url).start();
    }

    /**
     * False with no activity or a non-WebViewActivity host; otherwise true only when the
     * activity's web title is non-empty.
     */
    public boolean hasTitle() {
        if (!hasActivity()) {
            LogUtil.error("setTitle failed cause by activity is null !!!!");
            return false;
        }
        if (!(delegate.getActivity() instanceof WebViewActivity)) {
            LogUtil.warn("The activity is not a webview activity.");
            return false;
        }
        WebViewActivity webViewActivity = (WebViewActivity) delegate.getActivity();
        String title = webViewActivity.getWebTitle();
        return !TextUtils.isEmpty(title);
    }

    /**
     * 初始化WebView
     */
    protected void initWebView(Context context) {
        LogUtil.info("init is called context=" + context);
        // 1. 初始化基本信息
        WebSettings webSettings = this.getSettings();
        webSettings.setSupportMultipleWindows(true);
        // JavaScript must be on for pages to reach the bridge added below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // DOM storage and the app cache are enabled together so pages can keep data on the device
        // between loads.
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // 5.0 以上允许加载http和https混合的页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 调试模式下不使用缓存，并允许调试WebView
        if (AppConfig.getInstance().isDebug()) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // 5.0 以上允许加载http和https混合的页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Appends " Qualerix/<app version>/<server env>" to the stock user agent, so the server
        // can tell pages loaded in this app and which environment it targets.
        webSettings.setUserAgentString(webSettings.getUserAgentString()
                + " Qualerix/" + AppConfig.getInstance().getAppVersion() + "/" + ServerConfig.getInstance().getEnv());

        // 2. 加入bridge的实现。
        JSBridge bridge = new JSBridge(this);

        bridge.addModule(new TitleBarModule(this));
        bridge.addModule(new ViewModule(this));
        bridge.addModule(new AppModule(this));
        bridge.addModule(new SystemModule(this));
        bridge.addModule(new AuthModule(this));

        // 3. 通过Bridge来实现WebView的JS Interface.
        this.addJavascriptInterface(bridge, JSBridge.Companion.getInterfaceName());

        // 4. 加入State, 并且结合 Bridge来设置相关的Client。
        WebViewState state = new WebViewState(bridge);
        RKWebViewClient client = new RKWebViewClient(false);
        client.setState(state);
        this.setWebViewClient(client);
        RKWebChromeClient chromeClient = new RKWebChromeClient();
        chromeClient.setState(state);
        this.setWebChromeClient(chromeClient);
    }

    /**
     * Shows the host activity's loading indicator; hideActivity hides it again.
     */
    public void showActivity() {
        if (!hasActivity()) {
            LogUtil.error("show failed cause by activity is null !!!!");
            return;
        }
        delegate.getActivity().showLoading();
    }

    public void hideActivity() {
        if (!hasActivity()) {
            LogUtil.error("hide failed cause by activity is null !!!!");
            return;
        }
        delegate.getActivity().hideLoading();
    }

    /**
     * Returns null when no delegate is set; with a delegate, returns whatever it gives, which may
     * also be null.
     */
    public QualerixActivity getActivity() {
        if (delegate != null) {
            return delegate.getActivity();
        }
        return null;
    }

    /**
     * Calls release on the delegate but keeps the reference, so later calls still go through
     * hasActivity and depend on what the released delegate returns.
     */
    public void releaseDelegate() {
        if (null != delegate) delegate.release();
    }

    /**
     * Inner class holding the bridge that page-facing clients share. The enabled flag starts false
     * until setEnabled is called, and getScript always asks the bridge for its current script.
     */
    class WebViewState implements BridgeState {
        private JSBridge bridge;
        private boolean enabled;

        private WebViewState(JSBridge bridge) {
            this.bridge = bridge;
        }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public boolean isEnabled() {
            return this.enabled;
        }

        @Override
        public @NotNull
        String getScript() {
            return bridge.getScript();
        }
    }

    /**
     * True only when a delegate is set and it currently returns a non-null activity; the activity
     * is fetched again on each call.
     */
    private boolean hasActivity() {
        return delegate != null && delegate.getActivity() != null;
    }
}
