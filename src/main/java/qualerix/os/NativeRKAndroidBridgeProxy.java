/*
 * Client side of IRKAndroidBridge over a remote binder, built by NativeRKAndroidBridge.asInterface
 * when the bridge lives in another process. Each forwarding method writes the bridge token and its
 * arguments, transacts with the matching code (303, 304 or 306 to 309) and waits for the reply. It
 * then reads the exception header and any result in the order the bridge's onTransact writes them.
 * Parcels are obtained per call and recycled in finally, whether or not the transaction throws.
 */
package qualerix.os;

import android.app.ApplicationErrorReport;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

import qualerix.pm.RKComponent;
import qualerix.services.util.input.RKInputEvent;

class NativeRKAndroidBridgeProxy implements IRKAndroidBridge {
    /**
     * The bridge binder every forwarded call transacts on; asBinder returns it so this proxy can
     * be handed on as the original binder.
     */
    private IBinder mRemote;

    public NativeRKAndroidBridgeProxy(IBinder remote) {
    	mRemote = remote;
    }

    public IBinder asBinder() {
        return mRemote;
    }

    // Report calls are not forwarded to the remote side

    public void reportAndroidApplicationCrash(String packageName) throws RemoteException {
    }

    public void reportCrashInfo(String pid, String processName, ApplicationErrorReport.CrashInfo crashInfo) {
    }

    public void reportActivityStatusChanged(int state, String packageName, String activityName) throws RemoteException {
    }

    public void reportFinishCalledByActivity(String packageName, String activityName) throws RemoteException {
    }

    public void reportFinishCalledByService(String packageName, String serviceName) throws RemoteException {
    }

    public RKComponent peekStackTopActivity() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        RKComponent result = null;
        try {
            _data.writeInterfaceToken("com.qualerix.server.RKAndroidBridge");
            // Blocking transact with flags 0 and nothing beyond the token.
            mRemote.transact(304, _data, _reply, 0);
            _reply.readException();
            // Only an exact 1 means a component follows; any other value leaves the result null,
            // so callers must handle null.
            int have = _reply.readInt();
            if (have == 1) {
                // RKComponent's CREATOR reads the fields the bridge wrote with writeToParcel, so
                // the two must stay in step.
                result = RKComponent.CREATOR.createFromParcel(_reply);
            }
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        return result;
    }

    public void changeBehavior(int oper, int flag) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.qualerix.server.RKAndroidBridge");
            // oper then flag, the order the bridge reads them for code 303.
            _data.writeInt(oper);
            _data.writeInt(flag);
            mRemote.transact(303, _data, _reply, 0);
            _reply.readException();
        } finally {
            _data.recycle();
            _reply.recycle();
        }
    }

    public void reportInputKeyEvent(KeyEvent event) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.qualerix.server.RKAndroidBridge");
            // writeParcelable stores the class name ahead of the event so the receiver can rebuild
            // it with readParcelable.
            _data.writeParcelable(event, 0);
            mRemote.transact(306, _data, _reply, 0);
            _reply.readException();
        } finally {
            _data.recycle();
            _reply.recycle();
        }
    }
    public void registerInputKeyEvent(IBinder cb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.qualerix.server.RKAndroidBridge");
            // The binder goes over as is; the receiving side gets an IBinder, a proxy to it when
            // it crosses processes, to call back on.
            _data.writeStrongBinder(cb);
            mRemote.transact(307, _data, _reply, 0);
            _reply.readException();
        } finally {
            _data.recycle();
            _reply.recycle();
        }
    }
    public void unregisterInputKeyEvent() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.qualerix.server.RKAndroidBridge");
            // Sends only the token; the bridge answers 308 with an empty header.
            mRemote.transact(308, _data, _reply, 0);
            _reply.readException();
        } finally {
            _data.recycle();
            _reply.recycle();
        }
    }
    public boolean onKeyEvent(RKInputEvent event) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int r = 0;
        try {
            _data.writeInterfaceToken("com.qualerix.server.RKAndroidBridge");
            // Presence flag the bridge checks before reading the event; it is always 1 here and
            // writeToParcel is then called on event, so event must not be null.
            _data.writeInt(1);
            event.writeToParcel(_data, 0);
            mRemote.transact(309, _data, _reply, 0);
            _reply.readException();
            r = _reply.readInt();
        } finally {
            _data.recycle();
            _reply.recycle();
        }
        // Any nonzero reply counts as true, so 1 gives true and 0 gives false; if transact throws,
        // the exception propagates and this line is not reached.
        return (r != 0);
    }
}
