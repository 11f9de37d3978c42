/*
 * Events enter through notifyPowerState, whose two-argument form passes no callback. stateOf maps
 * each event to a state, which becomes mState and is reported to the callback; getPowerState
 * returns it. The two siren methods go through openMic to the runtime's native mic switch.
 */
package com.qualerix.server.power;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.qualerix.server.runtime.RuntimeService;

import qualerix.os.IRKPowerStateChangedCallback;
import qualerix.os.NativeRKPowerManager;

/**
 * The "rk_power_manager" service. It turns power-state events into the state its callers read back
 * (0 init, 1 awake, 2 sleep, 3 hibernate, 6 config, 7 shutdown, 8 exec) and switches the siren
 * stream of the runtime that registers itself in runtimeService.
 */
public class RKPowerManagerService extends NativeRKPowerManager {
    private static final String TAG = "RKPowerManagerService";

    public RuntimeService runtimeService;

    private int mState = 0;

    /**
     * -1 for an event that names no state.
     */
    private static int stateOf(int event) {
        switch (event) {
            case 4096: // boot complete
            case 4098:
                return 2;
            case 4097:
                return 1;
            case 4099:
                return 3;
            case 4103:
                return 6;
            case 4104:
                return 7;
            case 4105:
                return 8;
            // An unlisted event gives -1, and notifyPowerState rejects it without changing the
            // state.
            default:
                return -1;
        }
    }

    @Override
    public void notifyPowerState(int event, Bundle extra) {
        notifyPowerState(event, extra, null);
    }

    @Override
    public void notifyPowerState(int event, Bundle extra, IRKPowerStateChangedCallback callback) {
        int state = stateOf(event);
        String name = extra == null ? null : extra.getString("event");
        Log.i(TAG, "event " + event + " (" + name + ") in state " + mState);
        try {
            // Nothing leaves the shutdown state.
            if (state < 0 || mState == 7) {
                if (callback != null) {
                    // The rejection reports the unchanged state and the refused event; for
                    // example, event 4097 in state 7 leaves mState at 7.
                    callback.onStateReject(mState, event);
                }
                return;
            }
            // A listed event is accepted from any state but 7; for example, 4099 in state 1 moves
            // to 3.
            mState = state;
            if (callback != null) {
                callback.onStateCompleted(event, state, mState);
            }
        } catch (RemoteException e) {
            // A failing callback is only logged, and an accepted state change stays in effect.
            e.printStackTrace();
        }
    }

    @Override
    public int getPowerState() {
        return mState;
    }

    @Override
    public void reconfig() {
        Log.i(TAG, "reconfig");
    }

    @Override
    public void startSirenStreamForce() {
        openMic(true);
    }

    @Override
    public void stopSirenStreamForce() {
        openMic(false);
    }

    private void openMic(boolean open) {
        try {
            // If runtimeService is not set yet, this call throws, and like any other failure here
            // it is only logged.
            runtimeService.mRuntimeNative.openMic(open);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
