/*
 * Template activity that pairs a layout with an optional presenter and a lazily built status view
 * for loading, empty, error and network states. onCreate fixes the order: BaseActivity setup,
 * setContentView from getLayoutId, capture of the layout root as contentRoot, status-view
 * creation, status-bar styling, view binding, then initData, initListeners and finally
 * createPresenter, whose fields are bound before its onCreate. Each later lifecycle callback
 * reaches the presenter after super. Status-view methods post to the UI thread; show-type methods
 * rebuild a missing status view while hide-type ones only log.
 */
package com.qualerix.mobile.appbase.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualerix.mobile.lib.base.util.LogUtil;

public abstract class QualerixActivity<P extends BasePresenter> extends BaseActivity {

  /**
   * 内容根布局
   */
  public ViewGroup contentRoot;

  /**
   * Built by initStatusView around contentRoot and destroyed and nulled in onDestroy; null means
   * it must be rebuilt before anything can be shown.
   */
  protected StatusViewManager statusView;
  private P presenter;
  /**
   * Set only when createPresenter returned non-null, and released in onDestroy before the
   * presenter is destroyed.
   */
  private Unbinder presenterUnbinder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    LogUtil.debug(getClass().getSimpleName());
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    ViewGroup wrapper = (ViewGroup) findViewById(android.R.id.content);
    // The first child of android.R.id.content is the inflated layout root; it must be set before
    // initStatusView, which wraps it.
    contentRoot = (ViewGroup) wrapper.getChildAt(0);
    initStatusView();
    applyStatusBarStyle(contentRoot);
    ButterKnife.bind(this);
    // initData and initListeners run before createPresenter, so getPresenter returns null inside
    // them.
    initData(savedInstanceState);
    initListeners();
    presenter = createPresenter();
    LogUtil.info(getClass().getSimpleName() + " ,Presenter: "
        + (presenter != null ? presenter.getClass().getSimpleName() : "Null"));
    if (presenter != null) {
      // Binds the presenter's annotated fields against this activity's views so the presenter can
      // reach the layout.
      presenterUnbinder = ButterKnife.bind(presenter, this);
      presenter.onCreate();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    LogUtil.debug(getClass().getSimpleName());
    super.onNewIntent(intent);
    if (presenter != null) {
      presenter.onNewIntent();
    }
  }

  @Override
  protected void onStart() {
    LogUtil.debug(getClass().getSimpleName());
    super.onStart();
    if (presenter != null) {
      presenter.onStart();
    }
  }

  @Override
  protected void onRestart() {
    LogUtil.debug(getClass().getSimpleName());
    super.onRestart();
    if (presenter != null) {
      presenter.onRestart();
    }
  }

  @Override
  protected void onResume() {
    LogUtil.debug(getClass().getSimpleName());
    super.onResume();
    if (presenter != null) {
      presenter.onResume();
    }
  }

  @Override
  protected void onPause() {
    LogUtil.debug(getClass().getSimpleName());
    super.onPause();
    if (presenter != null) {
      presenter.onPause();
    }
  }

  @Override
  protected void onStop() {
    LogUtil.debug(getClass().getSimpleName());
    super.onStop();
    if (presenter != null) {
      presenter.onStop();
    }
  }

  @Override
  protected void onDestroy() {
    LogUtil.debug(getClass().getSimpleName());
    super.onDestroy();
    if (presenter != null) {
      // Views are unbound before the presenter's own onDestroy, and dropping the reference makes
      // later getPresenter calls return null.
      presenterUnbinder.unbind();
      presenter.onDestroy();
      presenter = null;
    }
    if (!isStatusViewNull()) {
      statusView.destroy();
      statusView = null;
    }
  }

  public P getPresenter() {
    LogUtil.debug(getClass().getSimpleName());
    return presenter;
  }

  /**
   * 是否 statusBar 浮于 content 之上
   */
  protected boolean isStatusBarOverlay() {
    // Override to return true when the status bar should overlap the content; read only when the
    // status view is built.
    return false;
  }

  public void showLoading() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Like the other show methods, rebuilds the status view first when it is null, for example
        // after onDestroy.
        if (isStatusViewNull()) {
          initStatusView();
        }
        statusView.showLoading();
      }
    });
  }

  public void hideLoading() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Hide-type calls with no status view only warn, since there is nothing to hide.
        if (isStatusViewNull()) {
          LogUtil.warn(getClass().getSimpleName() + " ,The status view is empty.");
          return;
        }
        statusView.hideLoading();
      }
    });
  }

  /**
   * 显示指定的状态页
   *
   * @param tag 用于区分不同的StatusView的标签
   * @param imageResId StatusView应该显示的图片Image
   * @param messageResId 描述
   */
  public void showStatusView(final String tag, final int imageResId, final int messageResId) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (isStatusViewNull()) {
          initStatusView();
        }
        statusView.showStatusView(tag, imageResId, messageResId);
      }
    });
  }

  public void showEmptyStatus() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Unlike showErrorStatus, this does not rebuild a missing status view; it only warns.
        if (isStatusViewNull()) {
          LogUtil.warn(getClass().getSimpleName() + " ,The status view is empty.");
          return;
        }
        statusView.showEmptyStatus();
      }
    });
  }

  public void showErrorStatus() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (isStatusViewNull()) {
          initStatusView();
        }
        statusView.showErrorStatus();
      }
    });
  }

  public void hideEmptyStatus() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (isStatusViewNull()) {
          LogUtil.warn(getClass().getSimpleName() + " ,The status view is empty.");
          return;
        }
        statusView.hideEmptyStatus();
      }
    });
  }

  public void setRetryListener(@NonNull View.OnClickListener listener) {
    // Runs on the calling thread, unlike the posted methods, and is dropped with a warning when no
    // status view exists yet.
    if (isStatusViewNull()) {
      LogUtil.warn(getClass().getSimpleName() + " ,The status view is empty.");
      return;
    }
    statusView.setRetryListener(listener);
  }

  public void showNetworkError() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (isStatusViewNull()) {
          initStatusView();
        }
        statusView.showNetworkError();
      }
    });
  }

  public void showContentStatus() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (isStatusViewNull()) {
          LogUtil.warn(getClass().getSimpleName() + " ,The status view is empty.");
          return;
        }
        statusView.showContentStatus();
      }
    });
  }

  public void showStatusDefault() {
    // Every showStatus variant ends in showStatusWithMessage; the default means no delay, no error
    // and an empty message.
    showStatusDelayed(0, false);
  }

  public void showStatus(boolean error) {
    showStatusDelayed(0, error);
  }

  public void showStatusRes(boolean error, @StringRes int offlineDesc) {
    // The string resource becomes the message shown with the status, with no delay.
    showStatusWithMessage(0, error, getString(offlineDesc));
  }

  public void showStatusDelayed(long delayMillis, boolean error) {
    showStatusWithMessage(delayMillis, error, "");
  }

  public void showStatusWithMessage(final long delayMillis, final boolean error,
      @NonNull final String message) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (isStatusViewNull()) {
          initStatusView();
        }
        // Delay, error flag and message pass unchanged to StatusViewManager.showStatus.
        statusView.showStatus(delayMillis, error, message);
      }
    });
  }

  public void hideStatus() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (isStatusViewNull()) {
          LogUtil.warn(getClass().getSimpleName() + " ,The status view is empty.");
          return;
        }
        statusView.hideStatus();
      }
    });
  }

  private boolean isStatusViewNull() {
    return statusView == null;
  }

  @Override
  protected int getStatusBarHeight() {
    // Same lookup as BaseActivity: 0 pixels when the platform dimension is missing.
    int result = 0;
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      LogUtil.debug("resourceId: " + resourceId);
      result = getResources().getDimensionPixelSize(resourceId);
    }
    LogUtil.debug("The result: " + result);
    return result;
  }

  private void initStatusView() {
    LogUtil.warn(getClass().getSimpleName() + " ,The status view is initializing.");
    // Reads isStatusBarOverlay and isDarkTheme at build time, and replaces the current reference
    // with the new manager.
    statusView = StatusViewManager.builder()
        .activity(this)
        .contentRoot(contentRoot)
        .statusBarOverlay(isStatusBarOverlay())
        .darkTheme(isDarkTheme())
        .build();
  }

  protected abstract int getLayoutId();

  protected abstract void initData(@Nullable Bundle savedInstanceState);

  protected abstract void initListeners();

  /**
   * May return null, in which case every presenter forward is skipped.
   */
  protected abstract P createPresenter();
}
