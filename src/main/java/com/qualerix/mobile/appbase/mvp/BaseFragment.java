/*
 * Base fragment that owns one content view, a StatusView overlay and a presenter of type P, and
 * forwards each lifecycle callback to that presenter. onCreateView builds everything once: it
 * inflates the subclass layout, binds ButterKnife fields, builds the StatusView, and runs the
 * initView and initData hooks. Only after those hooks does it create the presenter and call its
 * onCreate. Visibility changes arrive through setUserVisibleHint, which report a page show or hide
 * keyed by the hosting activity's data URI and forward onVisible or onInvisible. The show* helpers
 * hop to the UI thread and log a warning instead of acting once the StatusView is gone. onDestroy
 * releases the StatusView, the presenter and the bindings, in that order, before calling super.
 */
package com.qualerix.mobile.appbase.mvp;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualerix.mobile.appbase.router.Router;
import com.qualerix.mobile.appbase.toast.CenterToast;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.stat.MediaStatReporter;

/**
 * The type Base fragment.
 */
public abstract class BaseFragment<P extends FragmentPresenter> extends Fragment {

    /**
     * Set in onCreateView after initView and initData, so it is still null inside those hooks.
     * Cleared in onDestroy, which is why every forwarding method checks it for null.
     */
    protected P presenter;

    /**
     * Wraps the inflated root view and is built once per fragment. After onDestroy nulls it, every
     * show* helper and setRetryListener only log a warning.
     */
    protected StatusView statusView;

    /**
     * Kept across view recreation: onDestroyView does not clear it, so a later onCreateView
     * returns this same view without rebinding or rerunning the init hooks.
     */
    private View rootView;

    /**
     * Returned by ButterKnife.bind and released only in onDestroy, matching the lifetime of
     * rootView rather than each view creation.
     */
    private Unbinder unbinder;

    /**
     * Gets layout id.
     *
     * @return the layout id
     */
    protected abstract int getLayoutId();

    /**
     * Init data.
     */
    protected abstract void initData();

    /**
     * Init view.
     *
     * @param rootView the rootView
     */
    protected abstract void initView(View rootView, ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * Create presenter.
     *
     * @return the presenter
     */
    protected abstract P createPresenter();

    /**
     * Subclasses override this to enable the StatusView's status layer; it is off by default. It
     * is read only once, when the StatusView is built.
     */
    protected boolean isStatusViewEnabled() {
        return false;
    }

    /**
     * Enables the empty-state view when overridden. Like the status flag, it is read only during
     * the first onCreateView.
     */
    protected boolean isEmptyViewEnabled() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug(getClass().getSimpleName());
        if (rootView == null) {
            // Inflated with a null parent, so the view is not attached here; the container is
            // handed to initView instead.
            rootView = inflater.inflate(getLayoutId(), null);
            // Binding comes before initView so that @BindView fields are already set when subclass
            // setup reads them.
            unbinder = ButterKnife.bind(this, rootView);
            // The root view is cast to ViewGroup, so getLayoutId must name a layout whose root is
            // a ViewGroup, or a ClassCastException follows. The loading view is always enabled;
            // the status and empty views follow the subclass flags.
            statusView = StatusView.builder()
                .context(getContext())
                .rootView((ViewGroup) rootView)
                .statusViewEnabled(isStatusViewEnabled())
                .loadingViewEnabled(true)
                .emptyViewEnabled(isEmptyViewEnabled())
                .build();
            // Subclass hooks run before the presenter exists, so code that needs the presenter
            // must run after onCreate below.
            initView(rootView, container, savedInstanceState);
            initData();
            // A subclass may return null to run without a presenter; every lifecycle forward below
            // is guarded for that case.
            presenter = createPresenter();
            createPresenter();
            if (presenter != null) {
                Logger.info("Presenter: " + presenter.getClass().getSimpleName());
                presenter.onCreate();
            }
        }
        // On later calls the cached view is returned as is, with no setup run again.
        return rootView;
    }

    @Override
    public void onStart() {
        Logger.debug(getClass().getSimpleName());
        super.onStart();
        if (presenter != null) {
            Logger.info("Presenter: " + presenter.getClass().getSimpleName());
            presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        Logger.debug(getClass().getSimpleName());
        super.onResume();
        if (presenter != null) {
            Logger.info("Presenter: " + presenter.getClass().getSimpleName());
            presenter.onResume();
        }

    }

    /**
     * Reports a page-show statistic using the site string from getUriSite, which is empty when
     * there is no data URI. This can run before the view exists; the statistic is still reported,
     * but the presenter forward is skipped while the presenter is null.
     */
    public void onFragmentVisible() {
        Logger.debug(getClass().getSimpleName());
        MediaStatReporter.reportPageShow(getUriSite());
        if (presenter != null) {
            Logger.info("Presenter: " + presenter.getClass().getSimpleName());
            presenter.onVisible();
        }
    }

    /**
     * Mirror of onFragmentVisible: reports a page hide, then forwards onInvisible if a presenter
     * exists.
     */
    public void onFragmentInvisible() {
        Logger.debug(getClass().getSimpleName());
        MediaStatReporter.reportPageHide(getUriSite());
        if (presenter != null) {
            Logger.info("Presenter: " + presenter.getClass().getSimpleName());
            presenter.onInvisible();
        }
    }

    @Override
    public void onPause() {
        Logger.debug(getClass().getSimpleName());
        super.onPause();
        if (presenter != null) {
            Logger.info("Presenter: " + presenter.getClass().getSimpleName());
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        Logger.debug(getClass().getSimpleName());
        super.onStop();
        if (presenter != null) {
            Logger.info("Presenter: " + presenter.getClass().getSimpleName());
            presenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        Logger.debug(getClass().getSimpleName());
        super.onDestroyView();
        if (presenter != null) {
            Logger.info("Presenter: " + presenter.getClass().getSimpleName());
            presenter.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        Logger.debug(getClass().getSimpleName());

        // Destroying and nulling the StatusView turns later show* calls, including ones already
        // posted to the UI thread, into logged no-ops.
        if (hasStatusView()) {
            statusView.destroy();
            statusView = null;
        }

        if (presenter != null) {
            Logger.info("Presenter: " + presenter.getClass().getSimpleName());
            presenter.onDestroy();
            // Nulled so that getPresenter returns null after destruction.
            presenter = null;
        }

        // Dropping the cached view means any later onCreateView inflates and binds from scratch.
        rootView = null;

        // The unbinder is null only if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.info(getClass().getSimpleName() + " setUserVisibleHint: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // No previous state is tracked, so every call reports again, including a repeated false.
        if (isVisibleToUser) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    /**
     * Posts through the hosting activity, so it can be called from any thread. The StatusView
     * check sits inside the Runnable because onDestroy may null the StatusView before the Runnable
     * runs.
     */
    public void showLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!hasStatusView()) {
                    Logger.warn(getClass().getSimpleName() + " ,The status view is empty.");
                    return;
                }
                statusView.showLoading();
            }
        });
    }

    /**
     * Uses the same thread hop and StatusView guard as showLoading, as do showError, showEmpty and
     * showNetworkError.
     */
    public void showContent() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!hasStatusView()) {
                    Logger.warn(getClass().getSimpleName() + " ,The status view is empty.");
                    return;
                }
                statusView.showContent();
            }
        });
    }

    public void showError() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!hasStatusView()) {
                    Logger.warn(getClass().getSimpleName() + " ,The status view is empty.");
                    return;
                }
                statusView.showError();
            }
        });
    }

    public void showEmpty() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!hasStatusView()) {
                    Logger.warn(getClass().getSimpleName() + " ,The status view is empty.");
                    return;
                }
                statusView.showEmpty();
            }
        });
    }

    /**
     * Runs at once on the caller's thread, unlike the show* helpers. Without a StatusView the
     * listener is dropped after the warning.
     */
    public void setRetryListener(@NonNull android.view.View.OnClickListener listener) {
        if (!hasStatusView()) {
            Logger.warn(getClass().getSimpleName() + " ,The status view is empty.");
            return;
        }
        statusView.setRetryListener(listener);
    }

    /**
     * Shows the dialog with no delay and an empty message.
     */
    public void showDialog(boolean cancelable) {
        showDialog(0, cancelable);
    }

    public void showDialog(long delay, boolean cancelable) {
        showDialog(delay, cancelable, "");
    }

    public void showDialog(final long delay, final boolean cancelable, @NonNull final String message) {
        // Checked on the caller's thread before posting: if the user-visible hint is false, the
        // dialog is skipped and only a warning is logged.
        if (!getUserVisibleHint()) {
            Logger.warn(getClass().getSimpleName() + " ,This fragment is invisible to user, so can't show the dialog.");
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!hasStatusView()) {
                        Logger.warn(getClass().getSimpleName() + " ,The status view is empty.");
                        return;
                    }
                    statusView.showDialog(delay, cancelable, message);
                }
            });
        }
    }

    public void showNetworkError() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!hasStatusView()) {
                    Logger.warn(getClass().getSimpleName() + " ,The status view is empty.");
                    return;
                }
                statusView.showNetworkError();
            }
        });
    }

    private boolean hasStatusView() {
        return statusView != null;
    }

    /**
     * Gets presenter.
     *
     * @return the presenter
     */
    public P getPresenter() {
        // Null before the first onCreateView, after onDestroy, or whenever createPresenter
        // returned null.
        Logger.debug(getClass().getSimpleName());
        return presenter;
    }

    /**
     * The Uri
     *
     * @return the data uri
     */
    public Uri getUri() {
        Logger.debug(getClass().getSimpleName());
        // The data URI of the hosting activity's intent. It is null when the fragment is not
        // attached yet or the activity was started without one.
        return getActivity() == null ? null : getActivity().getIntent().getData();
    }

    /**
     * The Uri site.
     * @return the data uri site
     */
    public String getUriSite() {
        Logger.debug(getClass().getSimpleName());
        String uriSite;
        if (getUri() == null) {
            Logger.warn(getClass().getSimpleName() + " ,The uri is empty.");
            uriSite = "";
        } else {
            uriSite = getUri().getScheme() + "://" + getUri().getHost() + getUri().getPath();
            Logger.debug(getClass().getSimpleName() + " ,UriSite: " + uriSite);
        }
        return uriSite;
    }

    /**
     * Create router.
     * @param url the router url
     */
    public Router.Builder createRouter(@NonNull String url) {
        Logger.info(getClass().getSimpleName() + " ,The Router : " + url);
        // The builder is bound to the hosting activity and carries a fixed action. Callers add
        // extras or query parameters and then call start.
        return new Router.Builder(getActivity(), url).action("com.qualerix.action.ROUTER");
    }

    public void showToast(final CharSequence text) {
        // The toast is shown only while the user-visible hint is true; it is built on the UI
        // thread with a duration of 0 passed to CenterToast.
        if (!getUserVisibleHint()) {
            Logger.warn(getClass().getSimpleName() + " ,This fragment is invisible to user, so can't show the toast.");
        } else {
            Logger.info(getClass().getSimpleName() + " ,The toast context: " + text);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CenterToast
                        .with(getContext())
                        .text(text)
                        .duration(0)
                        .build()
                        .show();
                }
            });
        }
    }

}
