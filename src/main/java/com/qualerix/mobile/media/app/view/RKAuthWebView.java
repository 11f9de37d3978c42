/*
 * Shows a web page inside a child RKWebView that it inflates into itself from a layout. Each
 * constructor leads to initView, which inflates the layout and binds the child into webView
 * through RKAuthWebView_ViewBinding. loadUrl passes non-empty URLs to the child with needClose=no
 * added, and hides the child for empty ones. The view acts as the child's activity delegate,
 * finding the host activity from its own context.
 */
package com.qualerix.mobile.media.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.webview.ui.webkit.RKWebView;
import com.qualerix.mobile.webview.ui.webkit.RKWebViewActivityDelegate;

import org.jetbrains.annotations.NotNull;

public class RKAuthWebView extends RKWebView implements RKWebViewActivityDelegate {
    /**
     * Set by ButterKnife.bind in initView, so it is null until the constructor finishes.
     */
    @BindView(R.id.media_v3_item_auth_h5)
    RKWebView webView;

    /**
     * The one- and two-argument constructors chain to the three-argument one, so initView runs
     * once per instance.
     */
    public RKAuthWebView(@NotNull Context context) {
        this(context, null);
    }

    public RKAuthWebView(@NotNull Context context, @NotNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RKAuthWebView(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Using this as the root attaches the layout's views under this view, so the bind below
        // can find media_v3_item_auth_h5 through v.
        View v = LayoutInflater.from(context).inflate(R.layout.media_v3_item_auth_h5, this);
        ButterKnife.bind(this,v);
    }

    @Override
    public void loadUrl(String url) {
        // For a null or empty URL only the child is hidden and nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.setVisibility(View.VISIBLE);
            // The delegate is set on every load so the child can reach the host activity through
            // getQualerixActivity.
            webView.setActivityDelegate(this);
            // 给链接追加 needClose=no 参数
            if(url!=null){
                // The parameter is joined with & when a query already exists: "/page?id=7" becomes
                // "/page?id=7&needClose=no", and "/page" becomes "/page?needClose=no".
                if (url.contains("?")) {
                    url = url + "&needClose=no";
                } else {
                    url = url + "?needClose=no";
                }
            }
            webView.loadUrl(url);
        } else {
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideBridgeLoading() {

    }

    @NotNull
    @Override
    public QualerixActivity<?> getQualerixActivity() {
        // Null when the view's context is not itself a QualerixActivity.
        return getContext() instanceof QualerixActivity ? (QualerixActivity) getContext() : null;
    }
}
