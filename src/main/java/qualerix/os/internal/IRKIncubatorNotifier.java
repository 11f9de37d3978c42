/*
 * Carries two notifications that take no arguments and return nothing across a binder boundary. A
 * caller holding a Proxy writes only the interface token and a code, then blocks in transact. On
 * the serving side the Stub's onTransact checks the token, runs the matching abstract method and
 * writes an empty-exception reply. The Proxy then rethrows any exception found in that reply. No
 * state is shared beyond the remote binder each Proxy holds.
 */
package qualerix.os.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told by the incubator when all services are up (onInitialized) and when the first guide is done.
 * Stub serves the calls and Proxy makes them; codes follow declaration order from
 * FIRST_CALL_TRANSACTION.
 */
public interface IRKIncubatorNotifier extends IInterface {
    void onFirstGuideCompleted() throws RemoteException;

    void onInitialized() throws RemoteException;

    public abstract static class Stub extends Binder implements IRKIncubatorNotifier {
        private static final String DESCRIPTOR = "qualerix.os.internal.IRKIncubatorNotifier";
        /**
         * These two codes are the wire contract; if one side reorders or renumbers them and the
         * other does not, each call lands on the other method.
         */
        static final int TRANSACTION_onFirstGuideCompleted = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onInitialized = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering this object under the descriptor is what lets queryLocalInterface in
            // asInterface find it, so in-process callers skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRKIncubatorNotifier asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IRKIncubatorNotifier) ? (IRKIncubatorNotifier) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onFirstGuideCompleted: {
                    // enforceInterface rejects a parcel whose leading token differs from the
                    // descriptor, so a caller of another interface that reuses code
                    // FIRST_CALL_TRANSACTION never reaches onFirstGuideCompleted.
                    data.enforceInterface(DESCRIPTOR);
                    this.onFirstGuideCompleted();
                    // The reply holds only this header, which the Proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInitialized: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onInitialized();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes other than the two above go to Binder's own handling, which covers its
                    // system codes.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRKIncubatorNotifier {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void onFirstGuideCompleted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous, so this thread waits until the serving
                    // method has finished.
                    mRemote.transact(TRANSACTION_onFirstGuideCompleted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onInitialized() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onInitialized, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
