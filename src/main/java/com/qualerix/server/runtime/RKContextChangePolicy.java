/*
 * Turns a change of top app into a power-state notification and provides helpers that clear,
 * relaunch or replace the runtime's last request through the app engine. It reaches the runtime's
 * fields and app engine through the callback's public runtimeService. Lookups go through the
 * package monitor service, and exceptions are logged rather than thrown.
 */
package com.qualerix.server.runtime;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import qualerix.os.IRKPowerManager;
import qualerix.pm.RKComponent;
import qualerix.pm.RKPackage;
import qualerix.pm.RKPackageMonitor;
import qualerix.rkengine.scheduler.AppInfo;
import qualerix.services.util.RemoteServiceHelper;

public class RKContextChangePolicy {

    /**
     * This is the owning callback; its runtimeService holds the last request fields that
     * clearStack and resumeLast read and write.
     */
    private RKAppEngineAppContextChangeCallback appContextCallback;

    private AtomicBoolean skipBackToLauncher = new AtomicBoolean(
            false);
    public static final String TAG = "ContextChangePolicy";
    /**
     * The app id is used to look up the launcher component and is sent in startLauncher's NLP; the
     * package name is compared against the new top package.
     */
    public static final String LAUNCHER_APP_ID = "com.qualerix.system.launcher";
    public static final String LAUNCHER_PACKAGE_NAME = "com.qualerix.launcher";

    public RKContextChangePolicy(
            RKAppEngineAppContextChangeCallback callback) {
        appContextCallback = callback;
    }

    public void setSkipBackToLauncher() {
        skipBackToLauncher.set(true);
    }

    public void onTopChanged(AppInfo last, AppInfo current) {
        if (last == null || current == null) {
            Log.e(TAG, "ether last or now is null");
            return;
        }
        // The same four lookups as in the callback; if any fails, the method returns and no power
        // state is sent.
        RKPackageMonitor rkpm = (RKPackageMonitor) RemoteServiceHelper.getService("rkpm");
        RKComponent lastComp = rkpm.getComponentByAppId(
                last.appId);
        if (lastComp == null) {
            Log.e(TAG, "wtf cannot find component for "
                    + last.appId);
            return;
        }
        RKPackage lastPackage = rkpm.getPackage(lastComp.ownerPackageName);
        if (lastPackage == null) {
            Log.e(TAG, "cannot find package for "
                + lastComp.ownerPackageName);
            return;
        }
        RKComponent targetComp = rkpm.getComponentByAppId(
                current.appId);
        if (targetComp == null) {
            Log.e(TAG, "wtf cannot find component for "
                    + current.appId);
            return;
        }
        RKPackage targetPackage = rkpm.getPackage(targetComp.ownerPackageName);
        if (targetPackage == null) {
            Log.e(TAG, "cannot find package for "
                + targetComp.ownerPackageName);
            return;
        }
        
        try {
            // If this lookup returns null, the method returns without notifying.
            IRKPowerManager powerManager = (IRKPowerManager) RemoteServiceHelper.getService("rk_power_manager");
            if(powerManager == null){
                Log.e(TAG, "rk power is null");
                return;
            }
            
            // 4097: awake, 4098: sleep, 4105: exec
            if(LAUNCHER_PACKAGE_NAME.equals(targetPackage.name)) {
                Log.i(TAG, " resume to launcher and notify power to sleep state");
                powerManager.notifyPowerState(4098, null);
            } else if(!LAUNCHER_PACKAGE_NAME.equals(targetPackage.name) &&
                    !"com.qualerix.activation".equals(targetPackage.name)){
                Log.i(TAG, "onTopChanged: targetPackage.name is not launcher or activation , notify power to EXE ");
                // Any target package other than the launcher or activation ends here, so leaving
                // the launcher for another app sends 4105.
                powerManager.notifyPowerState(4105, null);
            } else if ("com.qualerix.activation".equals(lastPackage.name)
                    && !LAUNCHER_PACKAGE_NAME.equals(targetPackage.name)) {
                Log.i(TAG, "onTopChanged: activation is  out and need notify sleep");
                // This branch and the next are reached only when the target is activation; this
                // one also needs the last package to be activation, otherwise the next branch
                // sends 4097.
                powerManager.notifyPowerState(4098, null);
            } else if ("com.qualerix.activation".equals(targetPackage.name)) {
                Log.i(TAG, "onTopChanged: activation is come and notify awake");
                powerManager.notifyPowerState(4097, null);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
     
    }

    public void clearStack() {
        // After this, resumeLast finds lastAction and lastNLP empty and notifies 4098 instead of
        // relaunching.
        appContextCallback.runtimeService.lastAction = null;
        appContextCallback.runtimeService.lastNLP = null;
        appContextCallback.runtimeService.lastASR = null;
        try {
            appContextCallback.runtimeService.appEngine.clearTaskStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startLauncher(Bundle bundle) {
        // The component and package are looked up only to check that both exist; the launch itself
        // sends the NLP and action built below, with an empty ASR string.
        RKPackageMonitor rkpm = (RKPackageMonitor) RemoteServiceHelper.getService("rkpm");
        RKComponent targetComp = rkpm.getComponentByAppId(
                LAUNCHER_APP_ID);
        RKPackage targetPackage = rkpm.getPackage(LAUNCHER_PACKAGE_NAME);
        JSONObject nlp = new JSONObject();
        JSONObject action = new JSONObject();
        JSONObject response = new JSONObject();
        try {
            nlp.put("intent", "resume");
            nlp.put("confidence", 1);
            nlp.put("domain", "launcher");
            nlp.put("pattern", "xxxx");
            nlp.put("version", "com.qualerix.system.launcher:0.0");
            nlp.put("cloud", false);
            nlp.put("appId", "com.qualerix.system.launcher");

            action.put("version", "2.0.0");
            action.put("response", response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (targetPackage != null && targetComp != null) {
            try {
                // The action carries only a version and an empty response object.
                appContextCallback.runtimeService.appEngine.launch(
                        nlp.toString(), "", action.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "launcher component is null!");
        }

    }

    /**
     * Relaunches the last app with its intent rewritten to onQualerixResume. This needs a non-empty
     * action and NLP, an appId in the NLP, and a component of type 1. Otherwise, including on a
     * JSON parse error, it notifies power state 4098.
     */
    public void resumeLast() {
        boolean resumeIdle = true;
        if (!TextUtils.isEmpty(appContextCallback.runtimeService.lastAction)
                && !TextUtils.isEmpty(appContextCallback.runtimeService.lastNLP)) {
            try {
                JSONObject last = new JSONObject(appContextCallback.runtimeService.lastNLP);
                if (last.has("appId")) {
                    RKPackageMonitor rkpm = (RKPackageMonitor) RemoteServiceHelper.getService("rkpm");
                    RKComponent lastComp = rkpm
                            .getComponentByAppId(last.getString("appId"));
                    // only components of type 1 are resumed, everything else falls back to idle
                    if (lastComp != null && lastComp.type == RKComponent.TYPE_SCENE) {
                        last.put("intent", "onQualerixResume");
                        // The rewritten NLP replaces lastNLP, so any later resume sends
                        // onQualerixResume too.
                        appContextCallback.runtimeService.lastNLP = last.toString();
                        resumeIdle = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "last is empty resume idle");
        }

        Log.e(TAG, "resume_idle   " + resumeIdle);
        if (resumeIdle) {
            // If this lookup returns null, notifyPowerState throws inside the try, the exception
            // is caught, and no state is sent.
            IRKPowerManager pm = (IRKPowerManager) RemoteServiceHelper
                    .getService("rk_power_manager");
            try {
                pm.notifyPowerState(4098, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // lastNLP is now the rewritten string whose intent is onQualerixResume; lastASR is
                // passed as it is, without the emptiness check the other two fields get.
                appContextCallback.runtimeService.appEngine.launch(
                        appContextCallback.runtimeService.lastNLP, 
                        appContextCallback.runtimeService.lastASR,
                        appContextCallback.runtimeService.lastAction);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Example: 5 gives STATE_PAUSE, while 4, 7 and any index not listed give UNKNOWN.
     */
    private String stateToString(int index) {
        switch (index) {
            case 0:
                return "STATE_INIT";
            case 1:
                return "STATE_AWAKE";
            case 2:
                return "STATE_SLEEP";
            case 3:
                return "STATE_HIBERNATE";
            case 5:
                return "STATE_PAUSE";
            case 6:
                return "STATE_CONFIG";
            case 8:
                return "STATE_EXEC";
            default:
                return "UNKNOWN";
        }
    }
}
