/*
 * Defines the binder contract of the power manager service, with the Stub that serves it and the
 * Proxy that calls it. A client turns the service binder into an IRKPowerManager with asInterface.
 * Each Proxy method writes the interface token and its arguments into a pooled Parcel, makes a
 * blocking transact with the method's code and rethrows any exception the reply carries. On the
 * serving side, onTransact checks the token, reads the fields back in the order they were written,
 * calls the method a subclass implements and writes a no-exception header ahead of any result. The
 * two notifyPowerState overloads share a name and are told apart on the wire only by their
 * transaction codes.
 */
package qualerix.os;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the "rk_power_manager" service: power-state events (4096 boot complete, 4097
 * awake, 4098 sleep, 4099 hibernate, 4103 config, 4104 shutdown/reboot/erase, 4105 exec) and the
 * siren stream switch. Stub serves the calls and Proxy makes them; codes follow declaration order
 * from FIRST_CALL_TRANSACTION.
 */
public interface IRKPowerManager extends IInterface {
    /**
     * The extra Bundle may be null: it travels as a presence flag, followed by the Bundle only
     * when the flag is 1, so the service sees null exactly when the caller passed null.
     */
    void notifyPowerState(int event, Bundle extra) throws RemoteException;

    /**
     * A null callback crosses as a null binder and reaches the service implementation as null, so
     * the implementation has to accept a missing callback.
     */
    void notifyPowerState(int event, Bundle extra, IRKPowerStateChangedCallback callback) throws RemoteException;

    /**
     * The int is read from the reply after the exception header; this interface does not define
     * its values.
     */
    int getPowerState() throws RemoteException;

    void reconfig() throws RemoteException;

    void startSirenStreamForce() throws RemoteException;

    void stopSirenStreamForce() throws RemoteException;

    public abstract static class Stub extends Binder implements IRKPowerManager {
        /**
         * Every Proxy call writes this token first and enforceInterface checks it on the serving
         * side. attachInterface and queryLocalInterface also use it as the key for an in-process
         * stub, so a peer's descriptor must match it exactly.
         */
        private static final String DESCRIPTOR = "qualerix.os.IRKPowerManager";
        /**
         * FIRST_CALL_TRANSACTION is 1, so the codes run 1 for the two-argument notifyPowerState, 2
         * for the callback overload, 3 for getPowerState and on to 6 for stopSirenStreamForce.
         * Inserting or reordering a constant shifts every later code for any peer not rebuilt with
         * the change.
         */
        static final int TRANSACTION_notifyPowerState = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_notifyPowerState_2 = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPowerState = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_reconfig = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_startSirenStreamForce = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_stopSirenStreamForce = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface returns the stub
            // itself, which lets asInterface skip the Proxy inside the serving process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRKPowerManager asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            // In the local case the methods then run as ordinary Java calls with no parceling.
            return (iin instanceof IRKPowerManager) ? (IRKPowerManager) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers interface queries with the descriptor without reading a token, so a peer
                // can learn which interface this binder serves.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_notifyPowerState: {
                    // Reads and checks the token the Proxy wrote first, leaving the parcel at the
                    // event int; a token for another interface makes it throw before any argument
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    int event = data.readInt();
                    // This int is the Proxy's presence flag: nonzero means a Bundle follows and is
                    // unparcelled, and zero means extra was null and nothing more was written for
                    // it.
                    Bundle extra = (data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    this.notifyPowerState(event, extra);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyPowerState_2: {
                    data.enforceInterface(DESCRIPTOR);
                    int event = data.readInt();
                    Bundle extra = (data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    // The callback is read after the Bundle because the Proxy writes it last. A
                    // null binder yields null from asInterface, and a binder from another process
                    // comes back as a callback Proxy whose calls cross back to the requester.
                    IRKPowerStateChangedCallback callback = IRKPowerStateChangedCallback.Stub.asInterface(data.readStrongBinder());
                    this.notifyPowerState(event, extra, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPowerState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getPowerState();
                    // The header goes before the result because Proxy.getPowerState calls
                    // readException before readInt; in the other order the proxy would take the
                    // state for the exception header.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_reconfig: {
                    data.enforceInterface(DESCRIPTOR);
                    this.reconfig();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startSirenStreamForce: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startSirenStreamForce();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopSirenStreamForce: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopSirenStreamForce();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed here fall to Binder's own handling, which returns false for
                    // codes it does not serve.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRKPowerManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void notifyPowerState(int event, Bundle extra) throws RemoteException {
                // Both parcels come from the platform pool and go back in the finally block, so
                // they are recycled even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(event);
                    // The 1 or 0 written here is the flag the stub tests before unparcelling the
                    // Bundle.
                    if (extra != null) { _data.writeInt(1); extra.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    // Flag 0 makes this a two-way call, so the calling thread blocks until the
                    // service has handled the event and replied.
                    mRemote.transact(TRANSACTION_notifyPowerState, _data, _reply, 0);
                    // Throws here if the service side wrote an exception instead of the
                    // no-exception header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void notifyPowerState(int event, Bundle extra, IRKPowerStateChangedCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(event);
                    if (extra != null) { _data.writeInt(1); extra.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    // A Stub in this process passes itself as the binder, and the service in
                    // another process then sees it as a Proxy that calls back into this process.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_notifyPowerState_2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getPowerState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPowerState, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException has consumed the header, and copied into a
                    // local before finally recycles the reply.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void reconfig() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_reconfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void startSirenStreamForce() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_startSirenStreamForce, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void stopSirenStreamForce() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopSirenStreamForce, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
