/*
 * Passes light-state requests to a remote light service and remembers the last SL value so later
 * calls can restore it. Each call looks the service up again by name and logs any exception
 * without passing it on. A pause, or a lock that is then released, replays the stored SL, and
 * forceResumeSirenLight also asks the power service for its state to choose which light to
 * restore.
 */
package com.qualerix.server.power;

import android.util.Log;

import qualerix.os.IRKLight;
import qualerix.services.util.RemoteServiceHelper;

public class LegacySLManager {

    private static final String TAG = "LegacySLManager";
    /**
     * Only forceResumeSirenLight queries this service, to choose which light to restore.
     */
    private RKPowerManagerService mRKPowerManagerService;

    /** The latest sl received */
    private float mLastAngle = 180.0f;

    public LegacySLManager(RKPowerManagerService rkPowerManagerService) {
        Log.d(TAG, "ctor");
        mRKPowerManagerService = rkPowerManagerService;
    }

    /**
     * The service is looked up on every call instead of being cached; if the lookup returns null,
     * the caller's next call throws NullPointerException, which each caller's catch absorbs.
     */
    private IRKLight fetchLight() {
        return (IRKLight) RemoteServiceHelper.getService("light");
    }

    /**
     * User feedback start with this sl, which is remembered as the last sl
     * 
     * @param SL
     * @param flag
     */
    public void attentionAt(float SL, int flag) {
        Log.i(TAG, "light awake at " + SL + " with flag " + flag);
        // The value is stored before the remote call, so resumeAttention and forceResumeSirenLight
        // replay it even if this setMind call fails.
        mLastAngle = SL;
        try {
            fetchLight().setMind(SL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sleepLight() {
        Log.d(TAG, "light enter sleep");
        try {
            fetchLight().setMindSleep();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exitAwakeLight() {

    }

    public void exitSleepLight() {

    }

    public void pauseAttention() {
        Log.d(TAG, "light enter pause");
        try {
            fetchLight().setMindPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeAttention() {
        Log.d(TAG, "light exit pause");
        try {
            // Pausing leaves mLastAngle unchanged, so attentionAt(90, x), then pauseAttention,
            // then resumeAttention sends setMind(90).
            fetchLight().setMind(mLastAngle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hibernateLight() {
        Log.d(TAG, "light enter hibernate");
        try {
            fetchLight().setHibernate(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exitHibernateLight() {
        Log.d(TAG, "light exit hibernate");
        try {
            fetchLight().setHibernate(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void vadStopLight() {
        Log.i(TAG, "vad stop light");
    }

    public void vadStartLight() {
        Log.i(TAG, "vad start light");
    }

    public void configLight() {
        Log.i(TAG, "enter config light");
    }

    public void cancelConfigLight() {
        Log.i(TAG, "cancelConfigLight");
    }

    public void forceStopSirenLight() {
        Log.d(TAG, "light enter lock stat");
        try {
            fetchLight().setLock(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void forceResumeSirenLight() {
        Log.d(TAG, "resume siren light");
        try {
            // The lock is released first, so the light chosen below is not blocked by it.
            fetchLight().setLock(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If getPowerState throws, lightState stays 0, no branch matches, and only the unlock
        // happens.
        int lightState = 0;
        try {
            lightState = mRKPowerManagerService.getPowerState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "resume in state " + lightState);
        // restore the light matching the current power state (1 awake, 2 sleep, 3 hibernate)
        if (lightState == 1) {
            // Flag 0 is only written to the log by attentionAt, which also stores mLastAngle
            // again.
            attentionAt(mLastAngle, 0);
        } else if (lightState == 2) {
            sleepLight();
        } else if (lightState == 3) {
            hibernateLight();
        }
    }

    public void shutdownLight() {
        Log.d(TAG, "light enter shutdown");
        try {
            fetchLight().setPowerOff();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void executionLight() {
        Log.i(TAG, "execution light = sleep light");
        Log.d(TAG, "light enter exec stat");
        try {
            fetchLight().setMindExecInReal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exitExecutionLight() {
        Log.i(TAG, "exit execution light");
    }

    public void updateSL(float lastSL) {
        // Only the stored value changes; the light service is not called, and the new value takes
        // effect at the next resume or unlock.
        mLastAngle = lastSL;
    }

    public void clearAngle() {
        // Resets to the same 180.0f the field starts with.
        mLastAngle = 180.0f;
    }

    public float getLastSL() {
        return mLastAngle;
    }

}
