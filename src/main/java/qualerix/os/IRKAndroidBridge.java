/*
 * Declares the calls made on the Android bridge binder service; every call except reportCrashInfo
 * declares RemoteException, the exception binder transactions raise when the remote side fails or
 * dies.
 */
package qualerix.os;

import android.app.ApplicationErrorReport;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.KeyEvent;

import qualerix.pm.RKComponent;
import qualerix.services.util.input.RKInputEvent;

/**
 * Calls of the Android bridge service ("bridge", descriptor com.qualerix.server.RKAndroidBridge):
 * activity and crash reports from the framework and key events. NativeRKAndroidBridge serves them
 * and NativeRKAndroidBridgeProxy makes them.
 */
public interface IRKAndroidBridge extends IInterface {
    void reportAndroidApplicationCrash(String packageName) throws RemoteException;

    /**
     * Unlike its neighbours this declares no RemoteException, so an implementation that calls
     * across processes must catch that exception itself rather than pass it to the caller.
     */
    void reportCrashInfo(String packageName, String processName, ApplicationErrorReport.CrashInfo crashInfo);

    void reportActivityStatusChanged(int state, String packageName, String activityName) throws RemoteException;

    void reportFinishCalledByActivity(String packageName, String activityName) throws RemoteException;

    void reportFinishCalledByService(String packageName, String serviceName) throws RemoteException;

    RKComponent peekStackTopActivity() throws RemoteException;

    void changeBehavior(int oper, int flag) throws RemoteException;

    void reportInputKeyEvent(KeyEvent event) throws RemoteException;

    /**
     * Takes a bare IBinder rather than a typed callback, so the caller passes whatever binder the
     * serving side expects; unregisterInputKeyEvent takes no argument at all.
     */
    void registerInputKeyEvent(IBinder cb) throws RemoteException;

    void unregisterInputKeyEvent() throws RemoteException;

    boolean onKeyEvent(RKInputEvent event) throws RemoteException;
}
