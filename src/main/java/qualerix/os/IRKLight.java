/*
 * Carries light ring commands between processes over binder. A Proxy writes the interface token
 * and any argument into a Parcel and sends it with the method's transaction code; the service's
 * Stub subclass reads them back in onTransact and calls its own method of the same name. Every
 * call waits for the service to finish and none returns a value, so the reply holds only the
 * exception header. Both sides must use the same code numbering and argument encoding.
 */
package qualerix.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the "light" service that drives the light ring. Stub serves the calls and
 * Proxy makes them; codes follow declaration order from FIRST_CALL_TRANSACTION.
 */
public interface IRKLight extends IInterface {
    void update(String mode) throws RemoteException;

    void setMind(float angle) throws RemoteException;

    void setMindSleep() throws RemoteException;

    void setMindPause() throws RemoteException;

    void setHibernate(boolean on) throws RemoteException;

    void setLock(boolean lock) throws RemoteException;

    void setPowerOff() throws RemoteException;

    void setMindExecInReal() throws RemoteException;

    public abstract static class Stub extends Binder implements IRKLight {
        private static final String DESCRIPTOR = "qualerix.os.IRKLight";
        /**
         * Eight codes numbered in declaration order; Proxy and Stub must share this table, and
         * inserting a method shifts every later code.
         */
        static final int TRANSACTION_update = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setMind = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setMindSleep = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setMindPause = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setHibernate = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setLock = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setPowerOff = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setMindExecInReal = IBinder.FIRST_CALL_TRANSACTION + 7;

        /**
         * attachInterface lets asInterface hand an in-process caller this object directly instead
         * of wrapping it in a Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRKLight asInterface(IBinder iBinder) {
            // Callers must check the result for null before using it.
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IRKLight) ? (IRKLight) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The framework's descriptor query carries no token, so none is enforced.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_update: {
                    // Each case enforces the interface token before reading arguments, so a parcel
                    // for another interface throws SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    // A null mode written by the Proxy arrives as null; no check is made here.
                    String mode = data.readString();
                    this.update(mode);
                    // Writes the empty header the Proxy's readException expects; nothing follows
                    // since the call has no result.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMind: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read with readFloat to match writeFloat in the Proxy; the angle is passed on
                    // without any range check.
                    float angle = data.readFloat();
                    this.setMind(angle);
                    reply.writeNoException();
                    return true;
                }
                // Calls without arguments carry only the token, so nothing else is read before the
                // method runs.
                case TRANSACTION_setMindSleep: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setMindSleep();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMindPause: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setMindPause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setHibernate: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints: the Proxy writes 1 or 0, and any nonzero value
                    // reads as true, so a peer writing 2 still gives true.
                    boolean on = data.readInt() != 0;
                    this.setHibernate(on);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLock: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean lock = data.readInt() != 0;
                    this.setLock(lock);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPowerOff: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setPowerOff();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMindExecInReal: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setMindExecInReal();
                    reply.writeNoException();
                    return true;
                }
                // Codes outside the table go to Binder.onTransact.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRKLight {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void update(String mode) throws RemoteException {
                // Every Proxy method has this shape: obtain two pooled parcels, write token and
                // arguments, transact, read the exception header, and recycle both in finally.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mode);
                    // Flag 0 makes the call synchronous, so the caller blocks until the service's
                    // onTransact returns, and a dead service raises RemoteException.
                    mRemote.transact(TRANSACTION_update, _data, _reply, 0);
                    // Nothing follows the header because every light call returns void;
                    // readException rethrows what the service reported.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setMind(float angle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Must match readFloat in the Stub's setMind case.
                    _data.writeFloat(angle);
                    mRemote.transact(TRANSACTION_setMind, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setMindSleep() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is written; the transaction code alone tells the Stub which
                    // command to run.
                    mRemote.transact(TRANSACTION_setMindSleep, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setMindPause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_setMindPause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setHibernate(boolean on) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // 1 for true and 0 for false, decoded by the Stub as nonzero.
                    _data.writeInt(on ? 1 : 0);
                    mRemote.transact(TRANSACTION_setHibernate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setLock(boolean lock) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same 1 or 0 encoding as setHibernate.
                    _data.writeInt(lock ? 1 : 0);
                    mRemote.transact(TRANSACTION_setLock, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setPowerOff() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_setPowerOff, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setMindExecInReal() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_setMindExecInReal, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
