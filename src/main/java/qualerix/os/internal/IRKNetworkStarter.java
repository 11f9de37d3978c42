/*
 * Remote control of a network service: starting it (optionally as a restart), stopping it, reading
 * a numeric status and a master string, and adding a network by SSID and password. Proxy methods
 * flatten their arguments into a parcel after the interface token and wait in transact for the
 * serving Stub. They then read back the exception header and, for networkStatus and getMaster, one
 * value after it. The Stub's onTransact reads and writes in exactly this order, and the only state
 * a Proxy keeps is the remote binder it wraps.
 */
package qualerix.os.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the "network_starter" service. Stub serves the calls and Proxy makes them;
 * codes follow declaration order from FIRST_CALL_TRANSACTION.
 */
public interface IRKNetworkStarter extends IInterface {
    void start(boolean restart) throws RemoteException;

    void stop() throws RemoteException;

    int networkStatus() throws RemoteException;

    String getMaster() throws RemoteException;

    void addNetwork(String ssid, String password) throws RemoteException;

    public abstract static class Stub extends Binder implements IRKNetworkStarter {
        private static final String DESCRIPTOR = "qualerix.os.internal.IRKNetworkStarter";
        /**
         * Codes run from FIRST_CALL_TRANSACTION for start to +4 for addNetwork; getMaster, for
         * instance, is +3.
         */
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_networkStatus = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getMaster = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_addNetwork = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRKNetworkStarter asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IRKNetworkStarter) ? (IRKNetworkStarter) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints: the Proxy writes 1 or 0, and any non-zero value
                    // reads as true here, so an incoming 2 would also mean restart.
                    boolean restart = data.readInt() != 0;
                    this.start(restart);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_networkStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // The service method runs before anything is written; if it throws, neither
                    // the header nor a value is written by this case.
                    int _result = this.networkStatus();
                    reply.writeNoException();
                    // The value goes after the no-exception header because the Proxy reads in that
                    // order: readException first, then readInt.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getMaster: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getMaster();
                    reply.writeNoException();
                    // A null master string is written as such and comes back as null from the
                    // Proxy's readString.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_addNetwork: {
                    data.enforceInterface(DESCRIPTOR);
                    // The read order must match the Proxy's write order, ssid then password, or
                    // the two values would swap.
                    String ssid = data.readString();
                    String password = data.readString();
                    this.addNetwork(ssid, password);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRKNetworkStarter {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void start(boolean restart) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true becomes 1 and false becomes 0, matching the Stub's non-zero test.
                    _data.writeInt(restart ? 1 : 0);
                    mRemote.transact(TRANSACTION_start, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int networkStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // The result is declared outside try so it can be returned after the parcels are
                // recycled in finally.
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_networkStatus, _data, _reply, 0);
                    _reply.readException();
                    // This read happens only if readException did not throw; when the remote side
                    // reported an exception, no int is read.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public String getMaster() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getMaster, _data, _reply, 0);
                    _reply.readException();
                    // The string is copied out before finally recycles the reply parcel.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void addNetwork(String ssid, String password) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // ssid is written first and password second, the order the Stub reads them.
                    _data.writeString(ssid);
                    _data.writeString(password);
                    mRemote.transact(TRANSACTION_addNetwork, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
