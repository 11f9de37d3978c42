/*
 * Receives app lifecycle callbacks from the app engine, maps each one to a status code, and tracks
 * the current top app together with its last status. On each valid event it resolves both the old
 * and the new appId to their packages through the package monitor service. A switch to a different
 * package is passed to RKContextChangePolicy only on a resume, or on a create that follows a
 * pause. Events from the same package only update the status.
 */
package com.qualerix.server.runtime;

import android.text.TextUtils;
import android.util.Log;

import qualerix.pm.RKComponent;
import qualerix.pm.RKPackage;
import qualerix.pm.RKPackageMonitor;
import qualerix.rkengine.IRKAppEngineAppContextChangeCallback;
import qualerix.rkengine.scheduler.AppException;
import qualerix.rkengine.scheduler.AppInfo;
import qualerix.services.util.RemoteServiceHelper;

public class RKAppEngineAppContextChangeCallback extends
        IRKAppEngineAppContextChangeCallback.Stub {
    /**
     * This is public so RKContextChangePolicy can read and reset lastAction, lastNLP and lastASR
     * and reach appEngine.
     */
    public RuntimeService runtimeService;
    private static final String TAG = "ContextChangeCallback";

    /**
     * Stays -1 until the first valid lifecycle event arrives.
     */
    private int currentAppStatus = -1;
    private AppInfo currentApp;

    public RKContextChangePolicy mRKContextChangePolicy;
    
    public RKAppEngineAppContextChangeCallback(RuntimeService runtimeService) {
        this.runtimeService = runtimeService;
        // The policy keeps a reference back to this object so it can reach runtimeService.
        mRKContextChangePolicy = new RKContextChangePolicy(this);

    }

    @Override
    public void onAppInstalledSuccess(AppInfo installedApp) {
    }

    @Override
    public void onAppUninstalledSuccess(AppInfo uninstalledApp) {
    }

    @Override
    public void onCreate(AppInfo createdApp) {
        Log.i(TAG, "onCreate with appID=" + createdApp.toString());
        handleAppStatusChange(0, createdApp);
    }

    @Override
    public void onStart(AppInfo startApp) {
        Log.i(TAG, "onStart with appID=" + startApp.toString());
        handleAppStatusChange(1, startApp);
    }

    @Override
    public void onResume(AppInfo resumedApp) {
        Log.i(TAG, "onResume with appID=" + resumedApp.toString());
        handleAppStatusChange(2, resumedApp);
    }

    @Override
    public void onPause(AppInfo pausedApp) {
        Log.i(TAG, "onPause with appID=" + pausedApp.toString());
        handleAppStatusChange(3, pausedApp);
    }

    @Override
    public void onStop(AppInfo stopApp) {
        Log.i(TAG, "onStop with appID=" + stopApp.toString());
        handleAppStatusChange(4, stopApp);
    }

    @Override
    public void onAppError(AppException exception) {
        // Errors are only logged; currentApp and its status stay as they were.
        Log.i(TAG, "onAppError with exception" + exception);
    }

    /**
     * status: 0 create, 1 start, 2 resume, 3 pause, 4 stop
     */
    private void handleAppStatusChange(int status, AppInfo newApp) {
        if (newApp == null || TextUtils.isEmpty(newApp.appId)) {
            Log.w(TAG, "appinfo illegal");
            return;
        }
        // The package monitor is fetched for every valid event, including the first, which does
        // not use it.
        RKPackageMonitor rkpm = (RKPackageMonitor) RemoteServiceHelper.getService("rkpm");
        // The first valid event of any status becomes the top app; onTopChanged receives a null
        // last, and its null check returns before any power notification.
        if (currentApp == null) {
            currentApp = newApp;
            currentAppStatus = status;
            mRKContextChangePolicy.onTopChanged(null, currentApp);
            return;
        }
        // If any of the four lookups fails, the event is dropped without updating currentApp or
        // currentAppStatus.
        RKComponent lastComp = rkpm.getComponentByAppId(
                currentApp.appId);
        if (lastComp == null) {
            Log.e(TAG, "wtf cannot find component for "
                    + currentApp.appId);
            return;
        }
        RKPackage lastPackage = rkpm.getPackage(lastComp.ownerPackageName);
        if (lastPackage == null) {
            Log.e(TAG, "cannot find package for "
                + lastComp.ownerPackageName);
            return;
        }

        RKComponent newComp = rkpm.getComponentByAppId(
                newApp.appId);
        if (newComp == null) {
            Log.e(TAG, "wtf cannot find component for "
                    + newApp.appId);
            return;
        }
        RKPackage newPackege = rkpm.getPackage(newComp.ownerPackageName);
        if (newPackege == null) {
            Log.e(TAG, "cannot find package for "
                + newComp.ownerPackageName);
            return;
        }

        // Apps are compared by package name, so two appIds from one package count as the same top,
        // and currentApp keeps the older appId.
        if (!lastPackage.name.equals(newPackege.name)) {
            if (status == 2) {
                // The five fields are copied before currentApp is overwritten, because the policy
                // needs the previous app as last.
                AppInfo last = new AppInfo();
                last.appId = currentApp.appId;
                last.domain = currentApp.domain;
                last.ignoreFromCDomain = currentApp.ignoreFromCDomain;
                last.isSystem = currentApp.isSystem;
                last.type = currentApp.type;
                currentApp = newApp;
                currentAppStatus = status;
                Log.i(TAG, "[ON_RESUME] top is not the same as new one, last one "
                        + last.appId + " " + "new one " + currentApp.appId);
                mRKContextChangePolicy.onTopChanged(last, currentApp);
            }

            // Example: app A is paused (3), then app B from another package is created (0), which
            // is a switch; a start, pause or stop from another package matches neither branch, and
            // its status is not recorded.
            if (currentAppStatus == 3
                    && status == 0) {
                AppInfo last = new AppInfo();
                last.appId = currentApp.appId;
                last.domain = currentApp.domain;
                last.ignoreFromCDomain = currentApp.ignoreFromCDomain;
                last.isSystem = currentApp.isSystem;
                last.type = currentApp.type;
                currentApp = newApp;
                currentAppStatus = status;
                Log.i(TAG, "[ON_PAUSE/ON_CREATE] top is not the same as new one, last one "
                        + last.appId
                        + " "
                        + "new one "
                        + currentApp.appId);
                mRKContextChangePolicy.onTopChanged(last, currentApp);
            }
        } else {
            Log.i(TAG, "package the same as last one");
            // Recording the status here lets a same-package pause followed by another package's
            // create pass the check above.
            currentAppStatus = status;
        }
    }
}
