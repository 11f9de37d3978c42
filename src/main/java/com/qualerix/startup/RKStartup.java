/*
 * Runs as a startup process that waits up to 40 seconds for the incubator service to report that
 * it is initialized, then sets the light service to a loading state, marks first boot as done, and
 * sends state code 4096 to the power manager. ensureIncubatorInitialized blocks on a lock
 * condition that the incubator's notifier callback signals. On timeout it logs the services not
 * yet launched and writes them to a file, and main then returns without touching the light or
 * power services. The first-boot flag is a persistent system property, read by isFirstBoot and
 * written by disableFirstBoot.
 */
package com.qualerix.startup;

import android.os.RemoteException;
import android.os.SystemProperties;
import android.util.Log;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import qualerix.os.IRKLight;
import qualerix.os.IRKPowerManager;
import qualerix.os.internal.IRKIncubator;
import qualerix.os.internal.RKIncubatorNotifierBase;
import qualerix.services.util.RemoteServiceHelper;

public class RKStartup {
    private static final String TAG = "RKStartup";
    private static final String RKPERSIST_FIRSTBOOT = "persist.sys.qualerix.firstboot";
    private static final String FIRST_GUIDE_OGG = "/system/sounds/firstguide.ogg";
    static native void nativeFirstGuide();
    public static void main(String[] args) {
        // Used only for the log line; the later branch reads the property again.
        boolean isFirst = isFirstBoot();
        Log.i(TAG, "startup process running, is first boot " + isFirst);
        boolean succeeded = ensureIncubatorInitialized();
        if (!succeeded) {
            Log.e(TAG, "boot failed.....Please check....");
            return;
        } else {
            Log.i(TAG, "incubator launched all services");
        }
        // A missing light service is tolerated: the update is skipped and startup continues.
        IRKLight light = (IRKLight) RemoteServiceHelper.getService(
                "light");
        if (light != null) {
            try {
                light.update("sys-loading");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Log.i(TAG, "system loading, set led blue and flash");
        // Once the property is set to false, later boots take the else branch.
        if (isFirstBoot()) {
            Log.i(TAG, "DO FIRST GUIDE");
            disableFirstBoot();
        } else {
            Log.i(TAG, "NOT FIRST GUIDE");
        }
        // notify power we are ready
        Log.i(TAG, "incubator ready, continue initialization");
        IRKPowerManager power = (IRKPowerManager)RemoteServiceHelper.getService("rk_power_manager");
        if (power != null) {
            try {
                Log.i(TAG, "prepare send boot complete");
                Log.i(TAG, "go qualerix!");
                // Failures here are only printed; the method still logs boot done afterwards.
                power.notifyPowerState(4096, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Log.e(TAG, "power is null! when startup may cause hang!");
        }
        Log.i(TAG, "notify power boot done");
    }

    private static boolean ensureIncubatorInitialized() {
        IRKIncubator incubator = RemoteServiceHelper.getIncubator();
        // The lock is taken before the notifier is registered and is held until await releases it,
        // so a callback arriving on another thread blocks in lock until the wait has begun, and
        // its signal cannot be lost.
        final ReentrantLock locker = new ReentrantLock();
        final Condition cond = locker.newCondition();
        boolean ret = true;

        try {
            locker.lock();
            incubator.setStatusNotifier(new RKIncubatorNotifierBase() {
                @Override
                public void onInitialized() {
                    try {
                        locker.lock();
                        Log.i(TAG, "incubator initialized");
                        cond.signal();
                    } finally {
                        locker.unlock();
                    }
                }
            });
            Log.i(TAG, "await incubator initialized");
            // await returns false when 40 seconds pass without a signal; in every case it
            // reacquires the lock before returning, which the unlock in finally relies on.
            if (!cond.await(40, TimeUnit.SECONDS)) {
                Log.e(TAG, "wait timed out, bootup failed");
                // write to error log
                List<String> list = incubator.getServicesNotLaunched();
                try {
                    FileOutputStream mBoot = new FileOutputStream("/data/tombstones/bootfail");
                    for(int i = 0; i < list.size(); i++) {
                        String out = "ERROR:Service: "+list.get(i) + " boot failed!";
                        Log.e(TAG, "ERROR:Service: "+list.get(i) + " boot failed!");
                        // A line is written only while the file descriptor is valid; an exception
                        // during writing ends the loop through the catch, and ret is still set to
                        // false.
                        if(mBoot.getFD().valid()) {
                            mBoot.write(out.getBytes());
                            mBoot.flush();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ret = false;
            }
        } catch (RemoteException ex) {
            // Also reached if getServicesNotLaunched fails after a timeout, which likewise reports
            // failure.
            Log.e(TAG, "RPC to incubator failed.");
            ex.printStackTrace();
            ret = false;
        } catch (InterruptedException ex) {
            // an interrupted wait still counts as initialized
        } finally {
            locker.unlock();
        }
        return ret;
    }

    private static boolean isFirstBoot() {
        String fb = SystemProperties.get(RKPERSIST_FIRSTBOOT);
        // Any value other than exactly "false", including an empty one, counts as first boot; for
        // example "true" and an unset property both return true.
        if (fb == null || !fb.equals("false")) {
            return true;
        } else {
            return false;
        }
    }

    private static void disableFirstBoot() {
        SystemProperties.set(RKPERSIST_FIRSTBOOT, "false");
    }
}
