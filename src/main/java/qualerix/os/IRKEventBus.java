/*
 * Carries event-bus calls between processes over binder: a caller's Proxy writes the interface
 * token, the arguments in a fixed order and a transaction code into a Parcel, and the service's
 * Stub subclass reads them back in the same order in onTransact and runs its own registerAction,
 * unregisterAction or sendEvent. A listener travels as a binder and is turned back into an
 * IRKEventCallback on the service side, so the service can later call onReceive on it. The codes
 * and the write and read order must stay in step on both sides, since a mismatch reads the wrong
 * fields.
 */
package qualerix.os;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the "rk_event_bus" service that forwards events to the listeners of an
 * action. Stub serves the calls and Proxy makes them; codes follow declaration order from
 * FIRST_CALL_TRANSACTION.
 */
public interface IRKEventBus extends IInterface {
    boolean registerAction(String action, IRKEventCallback callback) throws RemoteException;

    void unregisterAction(String action) throws RemoteException;

    void sendEvent(String action, Bundle extra, int flag) throws RemoteException;

    public abstract static class Stub extends Binder implements IRKEventBus {
        private static final String DESCRIPTOR = "qualerix.os.IRKEventBus";
        /**
         * Both processes must agree on these numbers; reordering them breaks calls between a Proxy
         * and a Stub that number them differently.
         */
        static final int TRANSACTION_registerAction = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterAction = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendEvent = IBinder.FIRST_CALL_TRANSACTION + 2;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface find
         * it, so in-process callers get the object itself and skip parceling.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRKEventBus asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IRKEventBus) ? (IRKEventBus) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query; no interface token precedes it, so
                // nothing is enforced.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerAction: {
                    // Reads the token the Proxy wrote first and throws SecurityException if it
                    // names another interface, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String action = data.readString();
                    // A null binder written by the Proxy stays null through asInterface, so
                    // registerAction can receive a null callback.
                    IRKEventCallback callback = IRKEventCallback.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.registerAction(action, callback);
                    reply.writeNoException();
                    // The result goes out as 1 or 0; the Proxy reads any nonzero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unregisterAction: {
                    data.enforceInterface(DESCRIPTOR);
                    String action = data.readString();
                    this.unregisterAction(action);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    String action = data.readString();
                    // An int marker precedes the Bundle: 0 means null and nothing follows, any
                    // other value means the Bundle's contents follow, mirroring the Proxy's write.
                    Bundle extra = (data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    // Read after the Bundle because the Proxy writes it last.
                    int flag = data.readInt();
                    this.sendEvent(action, extra, flag);
                    reply.writeNoException();
                    return true;
                }
                // Codes not handled here go to Binder.onTransact.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRKEventBus {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public boolean registerAction(String action, IRKEventCallback callback) throws RemoteException {
                // Both parcels come from a shared pool and return to it in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flag 0 makes the call synchronous: it returns only once the service's
                    // onTransact has filled the reply.
                    mRemote.transact(TRANSACTION_registerAction, _data, _reply, 0);
                    // Rethrows an exception the service reported in the reply header before the
                    // result behind it is read.
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void unregisterAction(String action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    mRemote.transact(TRANSACTION_unregisterAction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void sendEvent(String action, Bundle extra, int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    if (extra != null) { _data.writeInt(1); extra.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    _data.writeInt(flag);
                    mRemote.transact(TRANSACTION_sendEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
