/*
 * Defines the callback that a power-state requester passes with the three-argument
 * notifyPowerState, with the Stub that serves it and the Proxy that calls it. The requester
 * subclasses Stub. The power manager gets the callback through asInterface, as a Proxy when the
 * requester runs in another process, and reports through onStateCompleted or onStateReject. Each
 * call carries only ints: the Proxy writes them in parameter order after the interface token, and
 * onTransact reads them back in that same order.
 */
package qualerix.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Result of a power-state request made with IRKPowerManager.notifyPowerState. Stub serves the calls
 * and Proxy makes them; codes follow declaration order from FIRST_CALL_TRANSACTION.
 */
public interface IRKPowerStateChangedCallback extends IInterface {
    /**
     * Three ints in the order request event, request state, current state. Because all share one
     * type, a mismatched read order on either side would swap values without any error.
     */
    void onStateCompleted(int requestEvent, int requestState, int currentState) throws RemoteException;

    /**
     * Takes currentState first and rejectEvent second, the reverse of onStateCompleted where the
     * event comes first; Proxy and onTransact both follow this order.
     */
    void onStateReject(int currentState, int rejectEvent) throws RemoteException;

    public abstract static class Stub extends Binder implements IRKPowerStateChangedCallback {
        private static final String DESCRIPTOR = "qualerix.os.IRKPowerStateChangedCallback";
        /**
         * With FIRST_CALL_TRANSACTION being 1, onStateCompleted is code 1 and onStateReject is
         * code 2.
         */
        static final int TRANSACTION_onStateCompleted = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onStateReject = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRKPowerStateChangedCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IRKPowerStateChangedCallback) ? (IRKPowerStateChangedCallback) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onStateCompleted: {
                    data.enforceInterface(DESCRIPTOR);
                    int requestEvent = data.readInt();
                    int requestState = data.readInt();
                    int currentState = data.readInt();
                    // When called from another process, this runs the requester's own
                    // implementation on a binder thread of the requester's process. The
                    // no-exception header is written only after it returns.
                    this.onStateCompleted(requestEvent, requestState, currentState);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStateReject: {
                    data.enforceInterface(DESCRIPTOR);
                    int currentState = data.readInt();
                    int rejectEvent = data.readInt();
                    this.onStateReject(currentState, rejectEvent);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRKPowerStateChangedCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void onStateCompleted(int requestEvent, int requestState, int currentState) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requestEvent);
                    _data.writeInt(requestState);
                    _data.writeInt(currentState);
                    // Flag 0 makes this a two-way call, so whoever reports completion blocks until
                    // the requester's implementation returns; any exception it reports is rethrown
                    // by readException.
                    mRemote.transact(TRANSACTION_onStateCompleted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onStateReject(int currentState, int rejectEvent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order here must match the reads in the onStateReject case: current
                    // state, then reject event.
                    _data.writeInt(currentState);
                    _data.writeInt(rejectEvent);
                    mRemote.transact(TRANSACTION_onStateReject, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
