package qualerix.os;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Calls of the account service ("rk_account", descriptor
 * com.qualerix.service.account.RKAccountProxy) open to apps. RKAccountManagerStub serves them and
 * RKAccountProxy makes them; the login and master binding calls are in IRKAccountManagerInternal.
 */
public interface IRKAccountManager extends IInterface {
    String getQualerixLoginSessionId() throws RemoteException;

    void updateEnvString(String env) throws RemoteException;

    String getEnvString() throws RemoteException;

    String getR2ID() throws RemoteException;

    String getQualerixInfo() throws RemoteException;

    String hasMaster() throws RemoteException;

    String whereIsQualerix() throws RemoteException;

    void refreshQualerixInfo(String currentModeInfo, String currentEntityInfo) throws RemoteException;
}
