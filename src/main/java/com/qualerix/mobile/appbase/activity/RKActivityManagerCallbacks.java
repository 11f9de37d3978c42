package com.qualerix.mobile.appbase.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qualerix.mobile.appbase.updater.UpdaterService;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.viewcomponent.mvp.BaseActivity;

/**
 * Keeps {@link RKActivityManager}'s stack in step with the app's activities: a BaseActivity goes on
 * top when created (and checks for a new app version unless it opts out) and leaves the stack when
 * destroyed. Other activities are only logged.
 */
public class RKActivityManagerCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.d(activity.getClass().getSimpleName() + " onCreated");
        if (activity instanceof BaseActivity) {
            RKActivityManager.getInstance().add((BaseActivity) activity);
            if (((BaseActivity) activity).isCheckUpdate()) {
                UpdaterService.checkUpdate((BaseActivity) activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.d(activity.getClass().getSimpleName() + " onDestroyed");
        if (activity instanceof BaseActivity) {
            RKActivityManager.getInstance().remove((BaseActivity) activity);
        }
    }
}
