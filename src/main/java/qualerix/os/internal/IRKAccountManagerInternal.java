package qualerix.os.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Login and master binding calls of the account service ("rk_account"), used by
 * RKAccountManagerIn. Results arrive at the IRKLoginCallback given to registerCallback.
 */
public interface IRKAccountManagerInternal extends IInterface {
    void login() throws RemoteException;

    void login2() throws RemoteException;

    void bindMaster(String masterID) throws RemoteException;

    void unbindMaster(String masterID) throws RemoteException;

    void registerCallback(IBinder callback) throws RemoteException;

    void unregisterCallback() throws RemoteException;

    String hasMaster() throws RemoteException;
}
