package qualerix.os;

import android.os.IBinder;

/**
 * Binder base of the "rk_power_manager" system service, looked up in ServiceManager under that
 * name.
 */
public abstract class NativeRKPowerManager extends IRKPowerManager.Stub {
    public static IRKPowerManager asInterface(IBinder obj) {
        return IRKPowerManager.Stub.asInterface(obj);
    }
}
