/*
 * Carries install and lifecycle events for apps from the engine to a listener over Binder. Every
 * method takes one Parcelable that may be null: AppInfo, or AppException for errors. Proxy writes
 * a 1 marker followed by the object's writeToParcel output, or a lone 0. Stub.onTransact reads the
 * marker and rebuilds the object through its CREATOR only when the marker is non-zero. Calls are
 * two-way, so each event blocks the sender until the listener's method returns and the reply is
 * read.
 */
package qualerix.rkengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import qualerix.rkengine.scheduler.AppException;
import qualerix.rkengine.scheduler.AppInfo;

/**
 * Told by the app engine about installs and the lifecycle of its apps. Stub serves the calls and
 * Proxy makes them; codes follow declaration order from FIRST_CALL_TRANSACTION.
 */
public interface IRKAppEngineAppContextChangeCallback extends IInterface {
    /**
     * A null sent by the caller arrives here as null, since only a 0 marker crosses.
     */
    void onAppInstalledSuccess(AppInfo installedApp) throws RemoteException;

    void onAppUninstalledSuccess(AppInfo uninstalledApp) throws RemoteException;

    /**
     * The five lifecycle methods share one wire shape and differ only in transaction code, from
     * FIRST_CALL_TRANSACTION + 2 for onCreate to + 6 for onStop.
     */
    void onCreate(AppInfo app) throws RemoteException;

    void onStart(AppInfo app) throws RemoteException;

    void onResume(AppInfo app) throws RemoteException;

    void onPause(AppInfo app) throws RemoteException;

    void onStop(AppInfo app) throws RemoteException;

    /**
     * Uses AppException's CREATOR on the receiving side and its writeToParcel on the sending side,
     * so those two must write and read the same fields in the same order.
     */
    void onAppError(AppException exception) throws RemoteException;

    public abstract static class Stub extends Binder implements IRKAppEngineAppContextChangeCallback {
        /**
         * Shared token for every call of this interface. It is written first by Proxy and checked
         * by enforceInterface before any argument is read.
         */
        private static final String DESCRIPTOR = "qualerix.rkengine.IRKAppEngineAppContextChangeCallback";
        /**
         * Consecutive codes in declaration order, e.g. onPause is FIRST_CALL_TRANSACTION + 5 and
         * onAppError is + 7. Moving a method changes every code after it.
         */
        static final int TRANSACTION_onAppInstalledSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onAppUninstalledSuccess = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onCreate = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onResume = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onPause = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onStop = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onAppError = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            // Makes queryLocalInterface return this object, so asInterface gives in-process
            // callers the object itself.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRKAppEngineAppContextChangeCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IRKAppEngineAppContextChangeCallback) ? (IRKAppEngineAppContextChangeCallback) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches by code to the matching method after checking the token and rebuilding the
         * argument. The reply carries only a success header, since every method returns void.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onAppInstalledSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int before the object is a presence flag. A value of 0 means null and
                    // nothing follows. Any other value means an AppInfo follows and is rebuilt by
                    // its CREATOR. Skipping the flag would misalign every later read.
                    AppInfo installedApp = (data.readInt() != 0 ? AppInfo.CREATOR.createFromParcel(data) : null);
                    this.onAppInstalledSuccess(installedApp);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAppUninstalledSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    AppInfo uninstalledApp = (data.readInt() != 0 ? AppInfo.CREATOR.createFromParcel(data) : null);
                    this.onAppUninstalledSuccess(uninstalledApp);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCreate: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same flag-then-object read as the install events. Only the method called
                    // differs across the lifecycle cases.
                    AppInfo app = (data.readInt() != 0 ? AppInfo.CREATOR.createFromParcel(data) : null);
                    this.onCreate(app);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStart: {
                    data.enforceInterface(DESCRIPTOR);
                    AppInfo app = (data.readInt() != 0 ? AppInfo.CREATOR.createFromParcel(data) : null);
                    this.onStart(app);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onResume: {
                    data.enforceInterface(DESCRIPTOR);
                    AppInfo app = (data.readInt() != 0 ? AppInfo.CREATOR.createFromParcel(data) : null);
                    this.onResume(app);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPause: {
                    data.enforceInterface(DESCRIPTOR);
                    AppInfo app = (data.readInt() != 0 ? AppInfo.CREATOR.createFromParcel(data) : null);
                    this.onPause(app);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStop: {
                    data.enforceInterface(DESCRIPTOR);
                    AppInfo app = (data.readInt() != 0 ? AppInfo.CREATOR.createFromParcel(data) : null);
                    this.onStop(app);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAppError: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same presence flag as the AppInfo cases, but the object is rebuilt with
                    // AppException.CREATOR.
                    AppException exception = (data.readInt() != 0 ? AppException.CREATOR.createFromParcel(data) : null);
                    this.onAppError(exception);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes outside the table, including ones a newer sender might add, go to
                    // Binder.onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of the callback. It holds the remote binder and blocks on each two-way
         * transact until the listener returns.
         */
        private static class Proxy implements IRKAppEngineAppContextChangeCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void onAppInstalledSuccess(AppInfo installedApp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence flag first: a 1 followed by the object written with
                    // flags 0, or a lone 0 for null. This matches the readInt test in onTransact.
                    if (installedApp != null) { _data.writeInt(1); installedApp.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(TRANSACTION_onAppInstalledSuccess, _data, _reply, 0);
                    // Rethrows on this side any exception the listener's side wrote into the
                    // reply.
                    _reply.readException();
                } finally {
                    // Returns both Parcels to the pool even if transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onAppUninstalledSuccess(AppInfo uninstalledApp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (uninstalledApp != null) { _data.writeInt(1); uninstalledApp.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(TRANSACTION_onAppUninstalledSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onCreate(AppInfo app) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The lifecycle calls repeat the install-event encoding exactly; only the
                    // transaction code passed to transact changes.
                    if (app != null) { _data.writeInt(1); app.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(TRANSACTION_onCreate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onStart(AppInfo app) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (app != null) { _data.writeInt(1); app.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(TRANSACTION_onStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onResume(AppInfo app) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (app != null) { _data.writeInt(1); app.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(TRANSACTION_onResume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onPause(AppInfo app) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (app != null) { _data.writeInt(1); app.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(TRANSACTION_onPause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onStop(AppInfo app) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (app != null) { _data.writeInt(1); app.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(TRANSACTION_onStop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onAppError(AppException exception) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same presence flag as for AppInfo, followed by AppException's own
                    // writeToParcel output.
                    if (exception != null) { _data.writeInt(1); exception.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(TRANSACTION_onAppError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
