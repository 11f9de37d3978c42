/*
 * Client-side Binder proxy that turns each executor call into a Parcel transaction on the wrapped
 * remote binder. Every method writes the service descriptor as the interface token, then its
 * arguments in a fixed order, then calls transact with its own transaction code, so the receiving
 * side must read the fields in that same order. The four resume methods are sent one-way with no
 * reply parcel and return without waiting. All other methods block for a reply and call
 * readException, so a failure recorded by the service is rethrown in the caller.
 */
package qualerix.os;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import qualerix.pm.RKComponent;

class RKExecutorProxy
implements IRKExecutor {
    private static final String TAG = "RKExecutorProxy";
    /**
     * Remote endpoint for every transaction. It is set once by the constructor and is also what
     * asBinder hands out.
     */
    private IBinder mRemote;

    public RKExecutorProxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        // Returns the remote binder rather than this proxy, so callers that compare or register
        // binders act on the real endpoint.
        return this.mRemote;
    }

    @Override
    public void reportActivityStatusChanged(int status, String packageName, String className) throws RemoteException {
        // Both parcels come from a shared pool, and the finally block recycles them even when
        // transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token lets the receiving stub check with enforceInterface that the call targets
            // this interface before it reads any arguments.
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            data.writeInt(status);
            data.writeString(packageName);
            data.writeString(className);
            // Flag 0 makes the call synchronous: the thread waits until the service has written
            // the reply parcel.
            this.mRemote.transact(1, data, reply, 0);
            // readException must come before any return value is read, because the reply starts
            // with the exception header.
            reply.readException();
            return;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public void resumeIdle(Bundle bundle) throws RemoteException {
        // One-way calls obtain only a data parcel, because no reply ever comes back.
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            // A leading int marks presence: 0 means null, and 1 means the bundle's contents
            // follow. This lets the receiver rebuild a null bundle.
            if (bundle == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            }
            // Flag 1 is FLAG_ONEWAY, so transact returns once the data is queued, and exceptions
            // thrown by the service are never seen here.
            this.mRemote.transact(2, data, null, 1);
            return;
        }
        finally {
            data.recycle();
        }
    }

    @Override
    public void resumeLast(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            if (bundle == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            }
            // Same null-marker encoding and one-way send as resumeIdle, under code 3.
            this.mRemote.transact(3, data, null, 1);
            return;
        }
        finally {
            data.recycle();
        }
    }

    @Override
    public void resumeLauncher(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            if (bundle == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            }
            // Same encoding as the other resume calls, under code 4.
            this.mRemote.transact(4, data, null, 1);
            return;
        }
        finally {
            data.recycle();
        }
    }

    @Override
    public void resumeApplication(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            if (bundle == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            }
            // Same encoding again, under code 5.
            this.mRemote.transact(5, data, null, 1);
            return;
        }
        finally {
            data.recycle();
        }
    }

    @Override
    public void clearTaskList(RKComponent component, boolean flag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            // The component marker goes before the flag. For example, clearTaskList(null, true)
            // sends the ints 0 then 1, while a non-null component sends 1, the component's fields,
            // then the flag.
            if (component != null) {
                data.writeInt(1);
                component.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // The boolean travels as an int, 1 for true and 0 for false.
            int flagValue = flag ? 1 : 0;
            data.writeInt(flagValue);
            this.mRemote.transact(6, data, reply, 0);
            reply.readException();
            return;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public void commitTask(String task) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            data.writeString(task);
            // Code 7 carries one string and waits for the reply before returning.
            this.mRemote.transact(7, data, reply, 0);
            reply.readException();
            return;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public RKComponent getCurrentTopComponent() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            this.mRemote.transact(8, data, reply, 0);
            reply.readException();
            // Mirrors the presence marker: 0 yields null, and any other value makes
            // RKComponent.CREATOR read the component from the bytes that follow.
            RKComponent component = reply.readInt() == 0 ? null : RKComponent.CREATOR.createFromParcel(reply);
            return component;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public boolean isTopLauncher() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            this.mRemote.transact(9, data, reply, 0);
            reply.readException();
            // Only an int of exactly 1 counts as true. Any other value, including 0, gives false.
            boolean topLauncher = reply.readInt() == 1;
            return topLauncher;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public void reportServiceComplete(String appId, String result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            data.writeString(appId);
            data.writeString(result);
            // The two strings are written in order, appId first, and the service must read them
            // the same way.
            this.mRemote.transact(10, data, reply, 0);
            reply.readException();
            return;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public void pauseSmartScene() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            // The smart-scene control calls (codes 21 to 24 and 27) send only the token and wait
            // for the reply to confirm completion.
            this.mRemote.transact(21, data, reply, 0);
            reply.readException();
            return;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public void resumeSmartScene() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            this.mRemote.transact(22, data, reply, 0);
            reply.readException();
            return;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public void stopSmartScene() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            this.mRemote.transact(23, data, reply, 0);
            reply.readException();
            return;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public void stopAllSmartScene() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            this.mRemote.transact(24, data, reply, 0);
            reply.readException();
            return;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public boolean isSmartSceneRunning() throws RemoteException {
        // Logs at info level on every call, before the transaction starts.
        Log.i("RKExecutorProxy", "isSmartSceneRunning is called");
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            this.mRemote.transact(25, data, reply, 0);
            reply.readException();
            // Same exactly-1 rule as isTopLauncher.
            boolean running = reply.readInt() == 1;
            return running;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public String getSmartSceneRunningAppId() throws RemoteException {
        Log.i("RKExecutorProxy", "getSmartSceneRunningAppId is called");
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            this.mRemote.transact(26, data, reply, 0);
            reply.readException();
            // Returns whatever string the service wrote, which can be null.
            String appId = reply.readString();
            return appId;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public void holdNextSmartScene() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            this.mRemote.transact(27, data, reply, 0);
            reply.readException();
            return;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public void syncSmartSceneFromServer(String content) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.RKExecutorService");
            // The content string is the only argument, sent synchronously under code 28.
            data.writeString(content);
            this.mRemote.transact(28, data, reply, 0);
            reply.readException();
            return;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }
}
