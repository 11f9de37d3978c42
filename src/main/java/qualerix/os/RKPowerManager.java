/*
 * Static wrappers that look up the power manager service by name on every call and forward power
 * requests to it. Shutdown, reboot and data erasure are all sent as power state 4104, with a
 * bundle whose "event" key carries the action name. Errors are printed and swallowed, and only
 * getPowerState signals failure, by returning -1.
 */
package qualerix.os;

import android.os.Bundle;

import qualerix.services.util.RemoteServiceHelper;

public class RKPowerManager {
    private static final String TAG = "RKPowerManager";

    private static void _notifyInternal(String event) {
        IRKPowerManager service = (IRKPowerManager)RemoteServiceHelper.getService("rk_power_manager");
        // With this null check, a missing service makes the internal notify and reconfig calls
        // silent no-ops.
        if (service != null) {
            Bundle bundle = new Bundle();
            bundle.putString("event", event);
            try {
                service.notifyPowerState(4104, bundle);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void notifyPowerState(int state, Bundle bundle) {
        IRKPowerManager service = (IRKPowerManager)RemoteServiceHelper.getService("rk_power_manager");
        // There is no null check here. If the lookup fails, the call on null throws
        // NullPointerException, which the catch prints and swallows just like a remote failure.
        try {
            service.notifyPowerState(state, bundle);
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static void notifyPowerState(int state, Bundle bundle, IRKPowerStateChangedCallback callback) {
        IRKPowerManager service = (IRKPowerManager)RemoteServiceHelper.getService("rk_power_manager");
        try {
            // The callback is passed straight through to the service together with the state and
            // bundle.
            service.notifyPowerState(state, bundle, callback);
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static int getPowerState() {
        IRKPowerManager service = (IRKPowerManager)RemoteServiceHelper.getService("rk_power_manager");
        try {
            int powerState = service.getPowerState();
            return powerState;
        }
        catch (Exception e) {
            e.printStackTrace();
            // Returns -1 on any failure, whether the service is missing or the call throws.
            return -1;
        }
    }

    public static void shutdown() {
        // Sends state 4104 with event "shutdown". Reboot and erase_data differ only in the event
        // string.
        RKPowerManager._notifyInternal("shutdown");
    }

    public static void reboot() {
        RKPowerManager._notifyInternal("reboot");
    }

    public static void eraseData() {
        RKPowerManager._notifyInternal("erase_data");
    }

    public static void reconfig() {
        IRKPowerManager service = (IRKPowerManager)RemoteServiceHelper.getService("rk_power_manager");
        if (service != null) {
            try {
                service.reconfig();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
