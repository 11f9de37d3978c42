/*
 * Wraps the base web view with a JavaScript bridge and control over touch interception by parent
 * views. Each constructor builds and registers the bridge through initWebView, then installs a
 * touch listener. The listener reads the touchDown flag, which onTouchDown sets and onTouchUp
 * clears. Appear and disappear events reach page scripts only while the bridge exists, and
 * hasActivity or releaseBridge ends that.
 */
package com.qualerix.mobile.webview.webkit_0;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.webview.bridge.WebViewJsBridge;
import com.qualerix.mobile.webview.webkit.RKWebView;

public class RKWebViewV0 extends RKWebView {


    // bridge 用来实现js与android交互 传递消息及事件
    private WebViewJsBridge bridge;
    // 决定是否禁止父view拦截触摸事件
    private Boolean touchDown = false;

    public RKWebViewV0(Context context) {
        super(context);
        // Runs after the super constructor, so the bridge is created and registered before the
        // touch listener is installed.
        initWebView(context);
        initTouchListener();

    }

    public RKWebViewV0(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
        initTouchListener();
    }

    public RKWebViewV0(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
        initTouchListener();
    }

    /**
     * 释放bridge并置为null
     */
    public void hasActivity() {
        LogUtil.debug("webView : " + this);
        // The null check means a repeated call leaves things unchanged; unlike releaseBridge, this
        // keeps the "WebViewBridge" interface registered with the page.
        if (bridge != null) {
            bridge.release();
            bridge = null;
        }
    }

    private void initTouchListener() {
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.debug("ACTION_DOWN touchDown:" + String.valueOf(touchDown));
                        // The flag travels up the parent chain, so a scrolling container above
                        // this view stops intercepting while it is true.
                        requestDisallowInterceptTouchEvent(touchDown);
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtil.debug("ACTION_UP touchUp:" + String.valueOf(touchDown));
                        requestDisallowInterceptTouchEvent(touchDown);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        LogUtil.debug("ACTION_MOVE touchMove:" + String.valueOf(touchDown));
                        requestDisallowInterceptTouchEvent(touchDown);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtil.debug("ACTION_MOVE touchMove:" + String.valueOf(touchDown));
                        requestDisallowInterceptTouchEvent(touchDown);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the web view still performs its
                // own touch handling.
                return false;
            }
        });
    }

    @Override
    public void onTouchDown() {
        LogUtil.debug("touchDown:" + touchDown);
        touchDown = true;
    }

    @Override
    public void onTouchMove() {
        LogUtil.debug("touchMove");
    }

    @Override
    public void onTouchUp() {
        LogUtil.debug("touchUp:" + touchDown);
        touchDown = false;
    }

    /**
     * 通知js页面出现
     */
    public void pushAppearEvent() {
        // The bridge is null after hasActivity or releaseBridge, so the event is dropped with only
        // an error log.
        if (bridge == null) {
            LogUtil.error("pushAppear event webViewBridge is null push failed!!");
        } else {
            LogUtil.info("Push the Appear Event.");
            bridge.pushAppearEvent();
        }
    }

    /**
     * 通知js页面消失
     */
    public void pushDisappearEvent() {
        if (bridge == null) {
            LogUtil.error("pushDisAppear event webViewBridge is null push failed!!");
        } else {
            LogUtil.info("Push the Dis Appear Event.");
            bridge.pushDisappearEvent();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initWebView(Context context) {
        LogUtil.info("init is called context=" + context);
        // The bridge is exposed to page scripts under the name "WebViewBridge" and attached to
        // this view before base initialization runs.
        bridge = new WebViewJsBridge();
        LogUtil.debug("The webView is force login, so add the qualerix webView javascript.");
        addJavascriptInterface(bridge, "WebViewBridge");
        bridge.attachWebView(this);
        super.initWebView(context);
    }

    /**
     * 移除js接口并释放bridge
     */
    public void releaseBridge() {
        // The interface is removed even when the bridge was already released by hasActivity.
        removeJavascriptInterface("WebViewBridge");
        if (bridge != null) {
            bridge.release();
            bridge = null;
        }
    }

}
