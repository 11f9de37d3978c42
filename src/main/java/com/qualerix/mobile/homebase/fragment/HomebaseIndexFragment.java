/*
 * Hosts a web page in the fragment's RKWebViewV0, loading the address from ServerConfig.getUrl()
 * once the activity is created and again when the retry button is clicked. In initViews the
 * fragment registers itself as the web view's ActivityDelegate, so the web view can reach the host
 * activity through getQualerixActivity. The screen has no presenter, and its URI site is a fixed
 * homebase index string.
 */
package com.qualerix.mobile.homebase.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter2;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.mvp.QualerixFragment;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.config.ServerConfig;
import com.qualerix.mobile.webview.webkit.ActivityDelegate;
import com.qualerix.mobile.webview.webkit_0.RKWebViewV0;

public class HomebaseIndexFragment extends QualerixFragment implements ActivityDelegate {

    @BindView(R.id.homebase_fragment_index_webView)
    RKWebViewV0 webview;

    @Override
    protected int getLayoutId() {
        return R.layout.homebase_fragment_index;
    }

    @Override
    public String getUriSite() {
        LogUtil.log("UriSite: qualerix://homebase/index");
        return "qualerix://homebase/index";
    }

    @Override
    protected BasePresenter2 createPresenter() {
        // This screen has no presenter, so null is returned.
        return null;
    }

    @Override
    protected void initViews(View view, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Makes this fragment the web view's delegate, so the web view can call back into
        // getQualerixActivity.
        webview.setActivityDelegate(this);
    }

    @Override
    protected void initData() {
        // 点击重试按钮回调
        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log("errorView click");
                // Retry reloads the same ServerConfig URL that onActivityCreated loads first.
                showError();
                webview.loadUrl(ServerConfig.getUrl());
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page load runs here, after the base class has handled the activity-created
        // callback.
        webview.loadUrl(ServerConfig.getUrl());
    }

    @Override
    public void showContent() {
        super.showContent();
    }

    /**
     * Returns null when the host activity is not a QualerixActivity, so callers must handle null.
     */
    @Override
    public QualerixActivity getQualerixActivity() {
        // If the fragment is detached, getActivity() is null, the instanceof check fails, and null
        // is returned.
        if (getActivity() instanceof QualerixActivity) {
            return (QualerixActivity) getActivity();
        } else {
            return null;
        }
    }
}
