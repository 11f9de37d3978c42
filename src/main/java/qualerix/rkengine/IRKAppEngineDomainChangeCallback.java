/*
 * Delivers a domain change from the engine to a listener as two strings, cdomain then sdomain,
 * over a single transaction code. Proxy writes the interface token and both strings, then blocks
 * on a two-way transact. Stub.onTransact checks the token, reads the strings in the same order,
 * calls onDomainChange, and writes a success header that Proxy's readException consumes.
 */
package qualerix.rkengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told by the app engine when the cloud or scene domain changes. Stub serves the calls and Proxy
 * makes them; codes follow declaration order from FIRST_CALL_TRANSACTION.
 */
public interface IRKAppEngineDomainChangeCallback extends IInterface {
    /**
     * Either string may be null, as Parcel strings carry null. Swapping the write or read order
     * would silently swap the two values.
     */
    void onDomainChange(String cdomain, String sdomain) throws RemoteException;

    public abstract static class Stub extends Binder implements IRKAppEngineDomainChangeCallback {
        private static final String DESCRIPTOR = "qualerix.rkengine.IRKAppEngineDomainChangeCallback";
        /**
         * The only code of this interface. Adding a method after it would take
         * FIRST_CALL_TRANSACTION + 1.
         */
        static final int TRANSACTION_onDomainChange = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Lets asInterface find this object through queryLocalInterface and skip the Proxy
            // in-process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRKAppEngineDomainChangeCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IRKAppEngineDomainChangeCallback) ? (IRKAppEngineDomainChangeCallback) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onDomainChange: {
                    // Rejects a Parcel whose token is not DESCRIPTOR before either string is read.
                    data.enforceInterface(DESCRIPTOR);
                    String cdomain = data.readString();
                    String sdomain = data.readString();
                    this.onDomainChange(cdomain, sdomain);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRKAppEngineDomainChangeCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void onDomainChange(String cdomain, String sdomain) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cdomain);
                    _data.writeString(sdomain);
                    // Flags 0 makes the call two-way, so the sender waits for the listener to
                    // finish.
                    mRemote.transact(TRANSACTION_onDomainChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both Parcels go back to the pool whether transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
