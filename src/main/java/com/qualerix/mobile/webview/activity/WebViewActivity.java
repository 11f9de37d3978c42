/*
 * Shows one web page in an activity configured from the query parameters of its intent URI.
 * onCreate chooses a dark or light theme from the style parameter. initData then reads url,
 * fragment, title and bridgeVersion, sets up the title bar and web view, and loads the page. The
 * ActivityDelegate methods let the web view drive the title bar, the loading layer, the error
 * state and the theme, and each posts its UI work through runOnUiThread. Back navigation, from the
 * title bar button or the back key, walks the web view history before it finishes the activity.
 */
package com.qualerix.mobile.webview.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.mvp.StatusViewManager;
import com.qualerix.mobile.appbase.thirdauth.ThirdAuthActivity;
import com.qualerix.mobile.appbase.util.LoadingAnimator;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.MediaPlayBar;
import com.qualerix.mobile.appbase.widget.SwitchDeviceView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.thread.ThreadManager;
import com.qualerix.mobile.lib.base.util.ArrayUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaEventTemplate;
import com.qualerix.mobile.webview.R;
import com.qualerix.mobile.webview.presenter.WebViewPresenter;
import com.qualerix.mobile.webview.lib.bean.TitleBarButton;
import com.qualerix.mobile.webview.webkit.ActivityDelegate;
import com.qualerix.mobile.webview.webkitv0.RKWebViewV0;

import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * webview 页面类，主要提供网页展示功能
 */
public class WebViewActivity extends ThirdAuthActivity implements ActivityDelegate {

    /** 顶部状态栏 */
    @BindView(R.id.webView_titleBar)
    TitleBar titleBar;
    /** webView 控件 */
    @BindView(R.id.webView_wv)
    RKWebViewV0 webView;
    /** loading view */
    @BindView(R.id.webView_loading_layer)
    ViewStub loadingLayer;
    /**
     * Records whether the ViewStub has been inflated, because a ViewStub can be inflated only once
     * and showLoading may run many times.
     */
    private boolean loadingInflated = false;
    /** loading 标志 */
    private IconTextView loadingIcon;
    /**
     * Looked up only when showLoading receives non-empty tips.
     */
    private TextView loadingText;

    /**
     * Created only when the url contains miniBar=show. It stays null otherwise, which onDestroy
     * checks before releasing it.
     */
    private MediaPlayBar mediaPlayBar;

    @Override
    protected BasePresenter createPresenter() {
        // newPresenter is protected, so a subclass that overrides it changes which presenter is
        // created here.
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "webview";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-empty style other than dark falls back to light. A missing or empty style leaves
        // theme at whatever value it already has.
        String style = getIntentUri().getQueryParameter("style");
        if (!TextUtils.isEmpty(style)) {
            switch (style) {
                case "dark":
                    theme = "dark";
                    break;
                case "light":
                default:
                    theme = "light";
                    break;
            }
        }
        // setTheme affects only views inflated after the call, so it has to come before
        // super.onCreate.
        setTheme(isDarkTheme() ? R.style.Common_Theme_Dark : R.style.Common_Theme_Light);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_activity_index;
    }

    protected WebViewPresenter newPresenter() {
        return new WebViewPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        showLoading();
        // The root and the web view both get the theme background, so no contrasting colour shows
        // before the page draws.
        contentRoot.setBackgroundColor(getResourceColor(isDarkTheme() ?
                R.color.common_activity_dark_bg : R.color.common_activity_light_list_bg));
        webView.setBackgroundColor(getResourceColor(isDarkTheme() ?
                R.color.common_activity_dark_bg : R.color.common_activity_light_list_bg));
        webView.setActivityDelegate(this);
        // url comes from getQueryParam, which keeps an embedded absolute URL encoded. title goes
        // through the platform decoder instead.
        String url = getQueryParam("url");
        // The fragment of the intent URI is re-attached to the page url below: url X with fragment
        // top becomes X#top.
        String hash = getIntentUri().getFragment();
        String title = getIntentUri().getQueryParameter("title");

        // An empty or missing url shows a centred toast and finishes the activity without loading
        // anything.
        if (TextUtils.isEmpty(url)) {
            LogUtil.error("WebView url is empty !!!");
            showToastCentered(R.string.common_not_found_activity);
            finish();
            return;
        }
        if (getIntentUri() == null) {
            LogUtil.error("url is empty !!!");
            showToastCentered(R.string.common_not_found_activity);
            finish();
            return;
        } else {
            String bridgeVersion = getIntentUri().getQueryParameter("bridgeVersion");
            // Only this exact bridgeVersion value calls useLegacyBridge. Any other value, or none,
            // keeps the default bridge.
            if ("1.0.0".equals(bridgeVersion)) {
                webView.useLegacyBridge();
            }
        }

        LogUtil.info("WebView url=" + url + " title=" + title);

        titleBar.setTitle(TextUtils.isEmpty(title) ? "" : title);
        titleBar.setStyle(getThemeStyle());
        LogUtil.info("webView =" + webView);
        // 处理 url 后面的hash
        if (!TextUtils.isEmpty(hash)) {
            url = url + "#" + hash;
        }
        // A plain substring test, so miniBar=show anywhere in the url, including the appended
        // fragment, turns on the media bar. It also registers this activity with EventBus (undone
        // in onDestroy) and places a SwitchDeviceView in the title bar.
        if (url.contains("miniBar=show")) {
            LogUtil.debug("WebView need show media playBar ");
            mediaPlayBar = new MediaPlayBar(this);
            EventBus.getDefault().register(this);
            addSwitchDeviceView(titleBar);
        }
        webView.loadUrl(url);

    }

    @Override
    protected void initListeners() {
        LogUtil.info("initListeners ");
        // 设置返回按钮功能
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果可以返回上一页就返回上一页，否者退出这个页面
                if (null != webView && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only image hits offer the save dialog. For these hit types, getExtra carries the
                // image source that is passed to the presenter.
                final WebView.HitTestResult result = webView.getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    createAlertDialogBuilder().setMessage("保存图片到本地？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Without a presenter the confirm button does nothing.
                                    if (getPresenter() == null) {
                                        LogUtil.warn("The ");
                                        return;
                                    }
                                    ((WebViewPresenter) getPresenter()).saveImage(result.getExtra());
                                }
                            })
                            .setNegativeButton("取消", null).create().show();
                    // Returning true consumes the long click. Other hit types return false, so
                    // default handling continues.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume tells the page it is visible again.
        webView.pushAppearEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The disappear event is skipped while finishing, so the page receives it only when the
        // activity is hidden but still alive.
        if (!isFinishing()) {
            webView.pushDisappearEvent();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.info(this + "onDestroy");
        webView.hasActivity();
        if (null != mediaPlayBar) {
            mediaPlayBar.release();
        }
        // Registration happens only in the miniBar case, so unregister only when registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * 按键事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while web history remains. Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaPlayInfo(MediaEventTemplate mediaEventTemplate) {
        hideStatus();
    }

    /**
     * 这里定义了webActivity切换皮肤的UI变化
     */
    public void applyStyle(String style) {
        // A repeated style returns early, so applying the same theme twice does not rebuild the
        // status view.
        if (this.theme.equals(style)) {
            LogUtil.debug("The Style: " + style + " as the current style: " + this.theme + ",so not to change.");
            return;
        }

        // The new theme is written while holding the activity's monitor.
        synchronized (this) {
            this.theme = style;
        }
        LogUtil.debug("Style: " + style);
        // The old status view is released and a new one is built, so the status layer follows the
        // new theme. The build reads isDarkTheme after theme has been updated.
        if (statusView != null) {
            statusView.release();
            statusView = null;
        }

        statusView = StatusViewManager.builder().activity(this).contentView(contentRoot).darkTheme(isDarkTheme()).build();
    }

    @Override
    public QualerixActivity getQualerixActivity() {
        return this;
    }

    public CharSequence getTitleText() {
        // Returns null instead of throwing when the title bar is not bound.
        if (titleBar == null) {
            LogUtil.warn("The titlebar is empty.");
            return null;
        }

        return titleBar.getTitle();
    }


    public void setTitleBarVisible(final boolean visible) {
        // GONE, not INVISIBLE, so the page can take the space the title bar leaves.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void setTitleText(@NonNull final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (titleBar == null) {
                    LogUtil.warn("The titlebar is empty.");
                    return;
                }
                titleBar.setTitle(title);
            }
        });

    }

    /**
     * Only the first button is used. A non-empty icon wins over text and is loaded into a 31 dp
     * square image view. If both are empty, only the click listener changes.
     */
    public void setRightButtons(final TitleBarButton[] buttons) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (titleBar == null) {
                    LogUtil.warn("The titlebar is empty.");
                    return;
                }

                if (ArrayUtils.isEmpty(buttons)) {
                    LogUtil.warn("THe buttons is empty.");
                    return;
                }

                final TitleBarButton button = buttons[0];
                if (button == null) {
                    LogUtil.warn("THe first button is empty.");
                    return;
                }

                if (!TextUtils.isEmpty(button.getIcon())) {
                    SimpleImageView simpleImageView = new SimpleImageView(getActivityContext());
                    ImageLoader.load(button.getIcon()).build().into(simpleImageView);
                    titleBar.setRightView(simpleImageView, DensityUtils.dpToPx(31f), DensityUtils.dpToPx(31f));
                } else if (!TextUtils.isEmpty(button.getText())) {
                    titleBar.setRightText(button.getText());
                }
                titleBar.setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The targets pop and close both finish the activity. Any other url loads
                        // in this web view when loadSelf is set, or is handed to the router
                        // otherwise.
                        String url = button.getTargetUrl();
                        if (TextUtils.isEmpty(url)) {
                            LogUtil.warn("url is empty,so do noting");
                            return;
                        }
                        switch (url) {
                            case "pop":
                            case "close":
                                finish();
                                break;
                            default:
                                if (button.getLoadSelf()) {
                                    webView.showActivity();
                                    webView.loadUrl(url);
                                } else {
                                    startRouter(button.getTargetUrl()).start();
                                }
                                break;
                        }
                    }
                });
            }
        });

    }

    /**
     * An empty style is rejected before anything is posted. Any value other than dark is treated
     * as light. The title bar is restyled before applyStyle rebuilds the status view.
     */
    public void updateStyle(final String style) {
        if (TextUtils.isEmpty(style)) {
            LogUtil.warn("This Style is empty.");
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (titleBar == null) {
                    LogUtil.warn("The titlebar is empty.");
                    return;
                }
                LogUtil.debug("Start to change the Style: " + style);
                switch (style) {
                    case "dark":
                        titleBar.setStyle("dark");
                        applyStyle("dark");
                        break;
                    case "light":
                    default:
                        titleBar.setStyle("light");
                        applyStyle("light");
                        break;
                }
            }
        });
    }

    public void setRightDotVisible(final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (titleBar == null) {
                    LogUtil.warn("The titlebar is empty.");
                    return;
                }
                titleBar.setRightDotVisibility(visible);
            }
        });
    }

    /**
     * Shows the error status or hides the empty status. In both cases a retry listener is
     * installed.
     */
    public void showError(final boolean show, final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    showErrorStatus();
                } else {
                    hideEmptyStatus();
                }
            }
        });

        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retry shows the loading layer, then reloads the current page when url is empty,
                // or loads url otherwise.
                showLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(url)) {
                            webView.reload();
                        } else {
                            webView.loadUrl(url);
                        }

                    }
                });
            }
        });
    }

    /**
     * The stub is inflated on first use and the icon is looked up on every call. The text is set
     * only for non-empty tips, so earlier tips stay visible otherwise. The web view stays hidden
     * until hideLoading3 runs.
     */
    public void showLoading(final String tips) {
        LogUtil.debug("Show the Loading view.");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!loadingInflated) {
                    loadingLayer.inflate();
                    loadingInflated = true;
                }
                loadingIcon = (IconTextView) findViewById(R.id.webView_loading_icon);
                if (!TextUtils.isEmpty(tips)) {
                    loadingText = (TextView) findViewById(R.id.webView_loading_txt);
                    loadingText.setText(tips);
                }
                // After inflation, setVisibility on the stub is applied to the inflated layout, so
                // the stub field keeps controlling the loading layer.
                loadingLayer.setVisibility(View.VISIBLE);
                LoadingAnimator.start(loadingIcon);
                webView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * loadingIcon is null until showLoading has run, hence the check. The web view is made visible
     * again in every case.
     */
    public void hideLoading3() {
        LogUtil.debug("Hide the Loading view.");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingLayer != null) {
                    loadingLayer.setVisibility(View.GONE);
                }

                if (loadingIcon != null) {
                    loadingIcon.clearAnimation();
                }

                webView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads a parameter straight from the encoded query, splitting it into pairs at '&' and
     * comparing the encoded key with the text before each pair's first '='. A key without '='
     * yields an empty string. An absent key, or no query at all, yields null. If a key repeats,
     * the first occurrence wins.
     */
    public String getQueryParam(String key) {
        // 在编码后的查询串中查找 key 对应的值
        String query = getIntentUri().getEncodedQuery();
        if (null != query) {
            String encodeKey = Uri.encode(key, null);
            int start = 0;
            int length = query.length();
            do {
                int nextAmpersand = query.indexOf('&', start);
                int end = (nextAmpersand != -1 ? nextAmpersand : length);

                int separator = query.indexOf('=', start);
                // An '=' beyond this pair's end belongs to a later pair, so the whole segment is
                // treated as the key.
                if (separator > end || separator == -1) {
                    separator = end;
                }

                // For query a=1&url=x%3Dy and key url, the first pair (start 0, separator 1) fails
                // the length check. The next pair has start 4 and separator 7, which matches, and
                // x%3Dy is passed to decodeUrl.
                if (separator - start == encodeKey.length() &&
                        query.regionMatches(start, encodeKey, 0, encodeKey.length())) {
                    if (separator == end) {
                        return "";
                    } else {
                        String encodedValue = query.substring(separator + 1, end);
                        String decodeUrl = decodeUrl(encodedValue);
                        return decodeUrl;
                    }
                }

                if (nextAmpersand == -1) {
                    break;
                }

                start = nextAmpersand + 1;
            } while (true);
        }

        return null;
    }

    // 合法的 URL 原样返回，否则进行解码
    private String decodeUrl(String encodeUrl) {
        String decodeUrl;
        try {
            // java.net.URL rejects text without a known protocol, so x%3Dy falls through to
            // Uri.decode and becomes x=y. An absolute link keeps its escapes.
            URL url = new URL(encodeUrl);
            LogUtil.debug("This url: ", encodeUrl, " is valid, so return this.");
            decodeUrl = encodeUrl;
        } catch (MalformedURLException e) {
            decodeUrl = Uri.decode(encodeUrl);
            LogUtil.debug("This url: ", encodeUrl, " is invalid, so decode this: ", decodeUrl);
        }
        return decodeUrl;
    }

    /**
     * Sets a device switcher, styled for the current theme, as the title bar's right view. It is
     * called only in the miniBar case.
     */
    private void addSwitchDeviceView(TitleBar titleBar) {
        SwitchDeviceView switchDeviceView = new SwitchDeviceView(this);
        switchDeviceView.setStyle(isDarkTheme());
        switchDeviceView.setSite(2);
        titleBar.setRightView(switchDeviceView);
    }
}
