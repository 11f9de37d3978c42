/*
 * Adds nothing to BasePresenter; the constructor only forwards the activity.
 */
package com.qualerix.mobile.appbase.mvp;

/**
 * 带播放栏等旧版页面的 Presenter，与 {@link BasePresenter} 相同的页面绑定和生命周期
 */
public abstract class ActivityPresenter<A extends BaseActivity> extends BasePresenter<A> {

    public ActivityPresenter(A activity) {
        super(activity);
    }
}
