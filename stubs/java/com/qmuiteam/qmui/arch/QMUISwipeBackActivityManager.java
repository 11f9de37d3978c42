// Stand-in for com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager (QMUI Android 1.x, not served by any
// registry). Keeps the stack of live activities, as swipe-back needs the one below the current one.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class QMUISwipeBackActivityManager implements Application.ActivityLifecycleCallbacks {
    private static QMUISwipeBackActivityManager sInstance;

    private final List<Activity> mActivityStack = new ArrayList<>();

    private QMUISwipeBackActivityManager() {
    }

    public static synchronized void init(Application application) {
        if (sInstance == null) {
            sInstance = new QMUISwipeBackActivityManager();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
    }

    public static QMUISwipeBackActivityManager getInstance() {
        if (sInstance == null) throw new IllegalStateException("the QMUISwipeBackActivityManager is not initialized");
        return sInstance;
    }

    /** The activity below the given one, or null. */
    public Activity getPenultimateActivity(Activity current) {
        int index = mActivityStack.indexOf(current);
        return index > 0 ? mActivityStack.get(index - 1) : null;
    }

    public boolean canSwipeBack() {
        return mActivityStack.size() > 1;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { mActivityStack.add(activity); }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { mActivityStack.remove(activity); }
}
