/*
 * Receives package add and remove broadcasts and forwards them to RKPackageMonitor. A removal
 * drops the package by name. An addition fetches its PackageInfo, has the monitor scan it and adds
 * the result.
 */
package com.qualerix.server.pm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.util.Log;

import qualerix.pm.RKPackage;

/**
 * Keeps the package monitor in step with Android: an installed package is scanned and added, a
 * removed one is dropped. An update arrives as a removal followed by an addition.
 */
public class AndroidPackageEventReceiver extends BroadcastReceiver {
    private static final String TAG = "AndroidPackageEvent";

    private RKPackageMonitor _monitor;

    public AndroidPackageEventReceiver(Context context, RKPackageMonitor monitor) {
        _monitor = monitor;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, and without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        // Construction alone registers the receiver, so broadcasts start arriving as soon as the
        // object exists.
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        // For a package: URI, the scheme-specific part is the package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        Log.i(TAG, intent.getAction() + " " + packageName);
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            _monitor.removePackage(packageName);
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                RKPackage pkg = _monitor.scanInstalledPackage(info);
                // A null scan result adds nothing.
                if (pkg != null) {
                    _monitor.addPackage(pkg);
                }
            } catch (Exception e) {
                Log.e(TAG, "scan " + packageName + " failed");
                e.printStackTrace();
            }
        }
    }
}
