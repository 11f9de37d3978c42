/*
 * Declares the executor service's binder calls in three groups: reports of activity and service
 * state, resuming states and managing the task list, and controlling and querying smart scenes.
 * Every call declares RemoteException.
 */
package qualerix.os;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import qualerix.pm.RKComponent;

/**
 * Calls of the executor service ("rkruntime", descriptor com.qualerix.RKExecutorService).
 * RKExecutorNativeStub serves them and RKExecutorProxy makes them.
 */
public interface IRKExecutor extends IInterface {
    void reportActivityStatusChanged(int status, String packageName, String className) throws RemoteException;

    /**
     * The four resume calls share one shape, each taking a Bundle whose contents this interface
     * does not define.
     */
    void resumeIdle(Bundle bundle) throws RemoteException;

    void resumeLast(Bundle bundle) throws RemoteException;

    void resumeLauncher(Bundle bundle) throws RemoteException;

    void resumeApplication(Bundle bundle) throws RemoteException;

    void clearTaskList(RKComponent component, boolean flag) throws RemoteException;

    void commitTask(String task) throws RemoteException;

    RKComponent getCurrentTopComponent() throws RemoteException;

    boolean isTopLauncher() throws RemoteException;

    void reportServiceComplete(String appId, String result) throws RemoteException;

    void pauseSmartScene() throws RemoteException;

    void resumeSmartScene() throws RemoteException;

    void stopSmartScene() throws RemoteException;

    void stopAllSmartScene() throws RemoteException;

    boolean isSmartSceneRunning() throws RemoteException;

    String getSmartSceneRunningAppId() throws RemoteException;

    void holdNextSmartScene() throws RemoteException;

    void syncSmartSceneFromServer(String content) throws RemoteException;
}
