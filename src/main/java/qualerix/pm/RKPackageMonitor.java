/*
 * Wraps an IRKPackageMonitor so callers need no RemoteException handling. Each of the six methods
 * forwards a single call, and when the call throws it returns null or false instead. A null result
 * can therefore mean either nothing found or a failed transaction.
 */
package qualerix.pm;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

public class RKPackageMonitor {
    /**
     * Stub.asInterface supplies the local service object when the binder is in this process and a
     * Proxy otherwise.
     */
    public static RKPackageMonitor asInterface(IBinder b) {
        return new RKPackageMonitor(IRKPackageMonitor.Stub.asInterface(b));
    }

    private IRKPackageMonitor pm;

    public RKPackageMonitor(IRKPackageMonitor pm) {
        this.pm = pm;
    }

    public RKPackage getPackage(String pkgName) {

        RKPackage rkPackage = null;

        try {
            rkPackage = pm.getPackage(pkgName);
        } catch (RemoteException e) {
        }
        return rkPackage;
    }

    public List<RKPackage> getPackages() {

        // Stays null if the call throws, which is different from an empty list returned when there
        // are no packages.
        List<RKPackage> pkgList = null;

        try {
            pkgList = pm.getPackages();
        } catch (RemoteException e) {
        }

        return pkgList;
    }

    public RKComponent getComponentByAppId(String appId) {

        RKComponent component = null;

        try {
            component = pm.getComponentByAppId(appId);
        } catch (RemoteException re) {
        }

        return component;
    }

    public RKComponent getComponentByName(String pkgName, String clsName) {

        RKComponent component = null;

        try {
            component = pm.getComponentByName(pkgName, clsName);
        } catch (RemoteException re) {
        }

        return component;
    }

    public List<RKComponent> getComponents() {

        List<RKComponent> components = null;

        try {
            components = pm.getComponents();
        } catch (RemoteException re) {
        }

        return components;
    }

    public boolean isComponentInstalled(String appId) {

        try {
            return pm.isComponentInstalled(appId);
        } catch (RemoteException re) {
        }

        // Reached only after a RemoteException, so false here means the call failed, not that the
        // component is absent.
        return false;
    }
}
