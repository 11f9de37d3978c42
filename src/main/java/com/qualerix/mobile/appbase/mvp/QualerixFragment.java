/*
 * Base fragment that ties an MVP presenter and a status view (loading, empty, error, content) to
 * the fragment lifecycle. onCreateView inflates the layout once, builds the status view around it
 * and binds views. It then runs the subclass setup hooks and only after those creates the
 * presenter. Each later lifecycle callback, and each visibility change from setUserVisibleHint, is
 * forwarded to the presenter when one exists. The root view, status view and presenter live until
 * onDestroy releases them, so a view recreated after onDestroyView reuses the same inflated tree.
 */
package com.qualerix.mobile.appbase.mvp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualerix.mobile.appbase.dialog.RKAlertDialog;
import com.qualerix.mobile.appbase.router.UrlRouter;
import com.qualerix.mobile.appbase.toast.CenterToast;
import com.qualerix.mobile.lib.base.util.LogUtil;

/**
 * Fragment with retry page
 */
public abstract class QualerixFragment<P extends BasePresenter2> extends BaseFragment {

    /**
     * Created by createPresenter on the first onCreateView and nulled in onDestroy. Every
     * forwarding callback checks it for null because a subclass may return null, and because
     * setUserVisibleHint can arrive before onCreateView has run.
     */
    protected P presenter;

    /**
     * Cached inflated layout, kept across onDestroyView and cleared only in onDestroy; this
     * caching is what lets onCreateView skip re-inflation.
     */
    private View rootView;
    private Unbinder unbinder;
    protected StatusViewManager statusView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.debug(getClass().getSimpleName());
        // Only the first call builds the view. Later calls return the cached tree with its
        // existing bindings and presenter instead of running the setup hooks again.
        if (rootView == null) {
            // Inflated with no parent, so layout attributes on the root element are not resolved
            // against the container.
            rootView = inflater.inflate(getLayoutId(), null);
            // Built before binding so the status view manager wraps rootView first; the layout
            // root must be a ViewGroup, because initStatusView casts it.
            initStatusView();
            unbinder = ButterKnife.bind(this, rootView);
            initViews(rootView, container, savedInstanceState);
            initData();
            // Created last, after initViews and initData, so those hooks see a null presenter and
            // must not rely on it.
            presenter = createPresenter();
            if (presenter != null) {
                LogUtil.info("Presenter: " + presenter.getClass().getSimpleName());
                presenter.onCreate();
            }
        }
        return rootView;
    }

    protected abstract void initViews(View view, ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initData();

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    protected boolean isStatusViewCentered() {
        return false;
    }

    @Override
    public void onStart() {
        LogUtil.debug(getClass().getSimpleName());
        super.onStart();
        if (presenter != null) {
            LogUtil.info("Presenter: " + presenter.getClass().getSimpleName());
            presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        LogUtil.debug(getClass().getSimpleName());
        super.onResume();
        if (presenter != null) {
            LogUtil.info("Presenter: " + presenter.getClass().getSimpleName());
            presenter.onResume();
        }
    }

    @Override
    public void onVisible() {
        LogUtil.debug(getClass().getSimpleName());
        super.onVisible();
        if (presenter != null) {
            LogUtil.info("Presenter: " + presenter.getClass().getSimpleName());
            presenter.onUserVisible();
        }
    }

    @Override
    public void onInvisible() {
        LogUtil.debug(getClass().getSimpleName());
        super.onInvisible();
        if (presenter != null) {
            LogUtil.info("Presenter: " + presenter.getClass().getSimpleName());
            presenter.onUserInvisible();
        }
    }

    @Override
    public void onPause() {
        LogUtil.debug(getClass().getSimpleName());
        super.onPause();
        if (presenter != null) {
            LogUtil.info("Presenter: " + presenter.getClass().getSimpleName());
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        LogUtil.debug(getClass().getSimpleName());
        super.onStop();
        if (presenter != null) {
            LogUtil.info("Presenter: " + presenter.getClass().getSimpleName());
            presenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        LogUtil.debug(getClass().getSimpleName());
        super.onDestroyView();
        if (presenter != null) {
            LogUtil.info("Presenter: " + presenter.getClass().getSimpleName());
            presenter.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.debug(getClass().getSimpleName());
        // Released here rather than in onDestroyView because the status view belongs to the cached
        // rootView, which outlives a single view destruction.
        if (!isStatusViewMissing()) {
            statusView.release();
            statusView = null;
        }
        if (presenter != null) {
            LogUtil.info("Presenter: " + presenter.getClass().getSimpleName());
            presenter.onDestroy();
            presenter = null;
        }
        rootView = null;
        // Unbinding happens in onDestroy to match the lifetime of the cached rootView rather than
        // that of one onCreateView call.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.info(getClass().getSimpleName() + " setUserVisibleHint: " + isVisibleToUser);
        // Maps the hint to onVisible or onInvisible, which forward to the presenter's user-visible
        // and user-invisible callbacks.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
            onVisible();
        else
            onInvisible();
    }

    /**
     * Posts to the UI thread through getActivity, so it needs an attached activity. If the status
     * view was released, it is rebuilt before loading is shown.
     */
    public void showLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isStatusViewMissing())
                    initStatusView();
                statusView.showLoading();
            }
        });
    }

    public void showEmpty() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isStatusViewMissing())
                    LogUtil.warn(getClass().getSimpleName() + " ,The status view is empty.");
                else
                    statusView.showEmpty();
            }
        });
    }

    /**
     * Uses the same lazy rebuild as showLoading, so content can be shown even after a release.
     * showEmpty and showError only log a warning in that case.
     */
    public void showContent() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isStatusViewMissing())
                    initStatusView();
                statusView.showContent();
            }
        });
    }

    public void showError() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isStatusViewMissing())
                    LogUtil.warn(getClass().getSimpleName() + " ,The status view is empty.");
                else
                    statusView.showError();
            }
        });
    }

    /**
     * Runs on the calling thread, unlike the show methods. It only logs when no status view
     * exists, so it must be called between onCreateView and onDestroy.
     */
    public void setRetryListener(@NonNull View.OnClickListener listener) {
        if (isStatusViewMissing())
            LogUtil.warn(getClass().getSimpleName() + " ,The status view is empty.");
        else
            statusView.setOnRetryListener(listener);
    }

    private boolean isStatusViewMissing() {
        return statusView == null;
    }

    @Override
    public AlertDialog.Builder createAlertDialogBuilder() {
        return RKAlertDialog.newBuilder(getActivity());
    }

    public P getPresenter() {
        LogUtil.debug(getClass().getSimpleName());
        return presenter;
    }

    @Override
    public Intent getLaunchIntent() {
        LogUtil.debug(getClass().getSimpleName());
        return getActivity().getIntent();
    }

    @Override
    public Uri getUri() {
        LogUtil.debug(getClass().getSimpleName());
        return getActivity().getIntent().getData();
    }

    @Override
    public String getUriSite() {
        LogUtil.debug(getClass().getSimpleName());
        String uriSite = "";
        // Returns an empty string when the launching intent carries no data. Otherwise it joins
        // scheme, "://", host and path, so any query or fragment part is dropped.
        if (getUri() == null) {
            LogUtil.warn(getClass().getSimpleName() + " ,The uri is empty.");
        } else {
            uriSite = getUri().getScheme() + "://" + getUri().getHost() + getUri().getPath();
            LogUtil.debug(getClass().getSimpleName() + " ,UriSite: " + uriSite);
        }
        return uriSite;
    }

    @Override
    public UrlRouter.RouterBuilder routeTo(@NonNull String url) {
        LogUtil.info(getClass().getSimpleName() + " ,The Router : " + url);
        // Every route from this fragment uses the host activity as context and the same custom
        // action.
        return new UrlRouter.RouterBuilder(getActivity(), url).setAction("com.qualerix.action.ROUTER");
    }

    @Override
    public void showToast(CharSequence context) {
        // Toasts are suppressed while the user-visible hint is false.
        if (!getUserVisibleHint()) {
            LogUtil.warn(getClass().getSimpleName() + " ,This fragment is invisible to user, so can't show the toast.");
        } else {
            LogUtil.info(getClass().getSimpleName() + " ,The toast context: " + context);
            // Copied into a final local so the anonymous Runnable can capture it.
            final CharSequence finalContext = context;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CenterToast.builder(getContext()).setText(finalContext).setDuration(Toast.LENGTH_SHORT).build().show();
                }
            });
        }
    }

    private void initStatusView() {
        LogUtil.warn(getClass().getSimpleName() + " ,The status view is initializing.");
        // Retry is always enabled. The status bar and centering choices come from the overridable
        // isStatusBarEnabled and isStatusViewCentered, both of which return false here.
        statusView = StatusViewManager.newBuilder()
                .setContext(getContext())
                .setRootView((ViewGroup) rootView)
                .setStatusBarEnabled(isStatusBarEnabled())
                .setRetryEnabled(true)
                .setCentered(isStatusViewCentered())
                .build();
    }
}
