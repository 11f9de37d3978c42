/*
 * Forwards start, stop, status, master and add-network requests to an IRKNetworkStarter built from
 * a binder by asInterface. RemoteException is swallowed on every call.
 */
package qualerix.os.internal;

import android.os.IBinder;
import android.os.RemoteException;

public class RKNetworkStarter {
    private IRKNetworkStarter _ns;

    public static RKNetworkStarter asInterface(IBinder binder) {
        IRKNetworkStarter in = IRKNetworkStarter.Stub.asInterface(binder);
        return new RKNetworkStarter(in);
    }

    private RKNetworkStarter(IRKNetworkStarter in) {
        this._ns = in;
    }

    public void start(boolean restart) {
        try {
            this._ns.start(restart);
       } catch(RemoteException re) {
       }
    }

    public void stop() {
        try {
            this._ns.stop();
       } catch(RemoteException re) {
       }
    }

    public int networkStatus() {
        try {
            return this._ns.networkStatus();
       } catch(RemoteException re) {
       }
       // Returned after a RemoteException, so callers cannot tell it apart from a status of 0
       // reported by the service.
       return 0;
    }

    public String getMaster() {
        try {
            return this._ns.getMaster();
       } catch(RemoteException re) {
       }
       // Returned after a RemoteException.
       return null;
    }

    public void addNetwork(String ssid, String password) {
        try {
            this._ns.addNetwork(ssid, password);
       } catch(RemoteException re) {
       }
    }
}
