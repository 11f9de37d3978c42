/*
 * Defines the binder contract of the volume service, with the Stub that serves it and the Proxy
 * that calls it. A client wraps the service binder with asInterface. Each Proxy call writes the
 * interface token and at most one int, makes a blocking transact and rethrows any exception from
 * the reply. onTransact checks the token, reads the int back (turning it into a boolean for
 * setMute) and calls the method a subclass implements; only getStreamVolume sends a value back.
 */
package qualerix.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the "rkvolume" service. Stub serves the calls and Proxy makes them; codes
 * follow declaration order from FIRST_CALL_TRANSACTION.
 */
public interface IRKVolumeManager extends IInterface {
    /**
     * Returns the int the service writes after the no-exception header.
     */
    int getStreamVolume() throws RemoteException;

    /**
     * Sent as int 1 or 0; the stub treats any nonzero value as true.
     */
    void setMute(boolean mute) throws RemoteException;

    /**
     * The step passes through unchanged in both directions. Neither Proxy nor Stub checks its
     * range, so zero or negative steps reach the implementation as given.
     */
    void setVolumeDown(int step) throws RemoteException;

    void setVolumeUp(int step) throws RemoteException;

    public abstract static class Stub extends Binder implements IRKVolumeManager {
        private static final String DESCRIPTOR = "qualerix.os.IRKVolumeManager";
        /**
         * FIRST_CALL_TRANSACTION is 1, so getStreamVolume is 1, setMute 2, setVolumeDown 3 and
         * setVolumeUp 4; moving a constant changes the code every peer must use.
         */
        static final int TRANSACTION_getStreamVolume = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setMute = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setVolumeDown = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setVolumeUp = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Lets queryLocalInterface return this stub in its own process, so asInterface there
            // skips the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRKVolumeManager asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IRKVolumeManager) ? (IRKVolumeManager) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getStreamVolume: {
                    // Checks the token the Proxy wrote first; a token for another interface throws
                    // before the implementation runs.
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getStreamVolume();
                    reply.writeNoException();
                    // The result follows the header because the Proxy reads the exception header
                    // first and the int second.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setMute: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean mute = data.readInt() != 0;
                    this.setMute(mute);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVolumeDown: {
                    data.enforceInterface(DESCRIPTOR);
                    int step = data.readInt();
                    this.setVolumeDown(step);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVolumeUp: {
                    data.enforceInterface(DESCRIPTOR);
                    int step = data.readInt();
                    this.setVolumeUp(step);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder's own handling, which returns false for codes it
                    // does not serve.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRKVolumeManager {
            /**
             * Binder of the remote service; every call transacts on it and asBinder returns it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public int getStreamVolume() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call two-way, so the caller waits for the service's reply.
                    mRemote.transact(TRANSACTION_getStreamVolume, _data, _reply, 0);
                    _reply.readException();
                    // Copied to a local before the finally block recycles the reply parcel.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void setMute(boolean mute) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mute ? 1 : 0);
                    mRemote.transact(TRANSACTION_setMute, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setVolumeDown(int step) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(step);
                    mRemote.transact(TRANSACTION_setVolumeDown, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setVolumeUp(int step) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(step);
                    mRemote.transact(TRANSACTION_setVolumeUp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
