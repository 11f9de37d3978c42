/*
 * Subclasses override the lifecycle hooks, which here only log the presenter's class name. Each
 * accessor checks isActivityBind() first, so values turn null or "" as soon as the activity starts
 * finishing, before the reference is gone. onDestroy clears the reference itself, so getActivity()
 * returns null from then on.
 */
package com.qualerix.mobile.appbase.mvp;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.support.annotation.StringRes;

import com.qualerix.mobile.lib.base.util.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 旧版页面（{@link QualerixActivity}）的 Presenter：弱引用持有页面，页面在各生命周期回调后转给它。
 * 页面销毁或结束后 {@link #isActivityBind()} 为 false，取值方法返回 null 或 ""。
 */
public abstract class BasePresenter<A extends BaseActivity> {

    private final WeakReference<A> activityRef;

    public BasePresenter(A activity) {
        LogUtil.debug("BindActivity: " + (activity != null ? activity.getClass().getSimpleName() : "Null"));
        this.activityRef = new WeakReference<>(activity);
    }

    public A getActivity() {
        return activityRef.get();
    }

    public boolean isActivityBind() {
        A activity = activityRef.get();
        // A finishing activity counts as unbound even though the reference still holds it, so
        // getString returns "" while finish() is under way.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public Intent getIntent() {
        return isActivityBind() ? getActivity().getIntent() : null;
    }

    public Uri getUri() {
        return isActivityBind() ? getActivity().getIntentUri() : null;
    }

    /** 页面参数：先看 Intent 的 extra，没有再看链接的同名参数；都没有时为 "" */
    protected String param(String key) {
        // getIntent() is called twice here, and each call checks the binding again.
        String value = getIntent() == null ? null : getIntent().getStringExtra(key);
        Uri uri = getUri();
        // An empty extra also falls through to the link. For example, extra id="" with the link
        // ?id=7 gives "7".
        if (TextUtils.isEmpty(value) && uri != null) {
            value = uri.getQueryParameter(key);
        }
        return value == null ? "" : value;
    }

    public String getString(@StringRes int resId) {
        return isActivityBind() ? getActivity().getString(resId) : "";
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return isActivityBind() ? getActivity().getString(resId, formatArgs) : "";
    }

    public void onCreate() {
        LogUtil.debug(getClass().getSimpleName());
    }

    public void onNewIntent() {
        LogUtil.debug(getClass().getSimpleName());
    }

    public void onStart() {
        LogUtil.debug(getClass().getSimpleName());
    }

    public void onRestart() {
        LogUtil.debug(getClass().getSimpleName());
    }

    public void onResume() {
        LogUtil.debug(getClass().getSimpleName());
    }

    public void onPause() {
        LogUtil.debug(getClass().getSimpleName());
    }

    public void onStop() {
        LogUtil.debug(getClass().getSimpleName());
    }

    public void onDestroy() {
        LogUtil.debug("UnBindActivity: " + getClass().getSimpleName());
        // Clearing makes getActivity() return null at once, not only after garbage collection.
        activityRef.clear();
    }
}
