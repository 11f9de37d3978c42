/*
 * Reports the outcomes of three account operations as success and failure pairs of binder calls:
 * login, binding a master and unbinding it. The Proxy side packs the interface token and, for the
 * two bind callbacks only, a user id string. The Stub side checks the token, unpacks the string
 * from the same position and dispatches to the abstract method the receiver implements. Every call
 * is synchronous and carries back nothing but the exception header, so a failure in the receiver
 * surfaces in the caller as an exception from readException. Nothing is kept between calls.
 */
package qualerix.os.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Results of the login and master bind/unbind requests of the account service. Stub serves the
 * calls and Proxy makes them; codes follow declaration order from FIRST_CALL_TRANSACTION.
 */
public interface IRKLoginCallback extends IInterface {
    void onLoginSuccessful() throws RemoteException;

    void onLoginFailed() throws RemoteException;

    void onBindMasterSuccessful(String userId) throws RemoteException;

    void onBindMasterFailed(String userId) throws RemoteException;

    void onUnbindMasterSuccessful() throws RemoteException;

    void onUnbindMasterFailed() throws RemoteException;

    public abstract static class Stub extends Binder implements IRKLoginCallback {
        private static final String DESCRIPTOR = "qualerix.os.internal.IRKLoginCallback";
        /**
         * These are six consecutive codes, FIRST_CALL_TRANSACTION through +5; onBindMasterFailed,
         * for example, is +3. Both ends must agree on them, and inserting a method mid-list would
         * shift the code of every later one.
         */
        static final int TRANSACTION_onLoginSuccessful = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onLoginFailed = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onBindMasterSuccessful = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onBindMasterFailed = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onUnbindMasterSuccessful = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onUnbindMasterFailed = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Without this registration queryLocalInterface finds no owner, and even same-process
            // callers would go through a Proxy and parcels.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRKLoginCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface yields an object only for a binder living in this process; for a
            // proxy to a remote binder it yields null, so the instanceof test falls through to a
            // new Proxy.
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IRKLoginCallback) ? (IRKLoginCallback) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onLoginSuccessful: {
                    // Each case checks the token before reading anything, so a parcel meant for
                    // another interface fails before dispatch.
                    data.enforceInterface(DESCRIPTOR);
                    this.onLoginSuccessful();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLoginFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onLoginFailed();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBindMasterSuccessful: {
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read right after the token, where the Proxy wrote it; a null
                    // userId written by the Proxy comes back as null here.
                    String userId = data.readString();
                    this.onBindMasterSuccessful(userId);
                    // None of these callbacks returns data, so the reply is just this header.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBindMasterFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    String userId = data.readString();
                    this.onBindMasterFailed(userId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUnbindMasterSuccessful: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onUnbindMasterSuccessful();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUnbindMasterFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onUnbindMasterFailed();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unmatched codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRKLoginCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void onLoginSuccessful() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The call is synchronous: transact returns once the receiver's
                    // onLoginSuccessful has run in its own process.
                    mRemote.transact(TRANSACTION_onLoginSuccessful, _data, _reply, 0);
                    // readException rethrows an exception that the serving side recorded in the
                    // reply, so receiver failures become exceptions here.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onLoginFailed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onLoginFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onBindMasterSuccessful(String userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The user id is the only payload and must come after the token to match the
                    // Stub's readString order.
                    _data.writeString(userId);
                    mRemote.transact(TRANSACTION_onBindMasterSuccessful, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onBindMasterFailed(String userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The layout is the same as the success call, token then user id, so a failed
                    // bind still tells the receiver which id was involved.
                    _data.writeString(userId);
                    mRemote.transact(TRANSACTION_onBindMasterFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onUnbindMasterSuccessful() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; the code alone tells the receiver which outcome
                    // occurred.
                    mRemote.transact(TRANSACTION_onUnbindMasterSuccessful, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onUnbindMasterFailed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onUnbindMasterFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled whether or not transact or readException threw.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
