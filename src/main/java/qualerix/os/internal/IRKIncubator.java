/*
 * Lets a client find which services have not been launched, fetch a service's binder by name,
 * restart services given as a list of strings, and register an IRKIncubatorNotifier. Proxy writes
 * each request, and Stub.onTransact reads it back in the same order and dispatches to the
 * subclass. Lists travel as string lists, and binders travel as strong binders. A notifier from
 * another process therefore reaches setStatusNotifier as a Proxy built by
 * IRKIncubatorNotifier.Stub.asInterface.
 */
package qualerix.os.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Binder interface of the "incubator" service that launches the Qualerix services and hands out
 * their binders. Stub serves the calls and Proxy makes them; codes follow declaration order from
 * FIRST_CALL_TRANSACTION.
 */
public interface IRKIncubator extends IInterface {
    List<String> getServicesNotLaunched() throws RemoteException;

    IBinder getService(String name) throws RemoteException;

    void restartService(List<String> packages) throws RemoteException;

    void setStatusNotifier(IRKIncubatorNotifier notifier) throws RemoteException;

    public abstract static class Stub extends Binder implements IRKIncubator {
        private static final String DESCRIPTOR = "qualerix.os.internal.IRKIncubator";
        /**
         * Counted from FIRST_CALL_TRANSACTION (1), so the four codes are 1 to 4 in declaration
         * order, shared by Stub and Proxy.
         */
        static final int TRANSACTION_getServicesNotLaunched = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getService = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_restartService = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setStatusNotifier = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRKIncubator asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IRKIncubator) ? (IRKIncubator) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getServicesNotLaunched: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result is written after the no-exception header, which is the order the
                    // Proxy reads them in.
                    List<String> _result = this.getServicesNotLaunched();
                    reply.writeNoException();
                    // A null list is written as length -1 and comes back from
                    // createStringArrayList as null; an empty list stays empty.
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_getService: {
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    IBinder _result = this.getService(name);
                    reply.writeNoException();
                    // A null result is written as a null binder and arrives at the Proxy as null.
                    reply.writeStrongBinder(_result);
                    return true;
                }
                case TRANSACTION_restartService: {
                    data.enforceInterface(DESCRIPTOR);
                    // Builds a new ArrayList from the parcel, or null when the Proxy sent a null
                    // list.
                    List<String> packages = data.createStringArrayList();
                    this.restartService(packages);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setStatusNotifier: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder gives a null notifier from asInterface, so setStatusNotifier
                    // can be called with null.
                    IRKIncubatorNotifier notifier = IRKIncubatorNotifier.Stub.asInterface(data.readStrongBinder());
                    this.setStatusNotifier(notifier);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRKIncubator {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public List<String> getServicesNotLaunched() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Declared outside the try so it can be returned after the finally block has
                // recycled the reply.
                List<String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getServicesNotLaunched, _data, _reply, 0);
                    _reply.readException();
                    // Copies the strings into a new list before the reply is recycled, so the list
                    // stays usable afterwards.
                    _result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public IBinder getService(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    mRemote.transact(TRANSACTION_getService, _data, _reply, 0);
                    _reply.readException();
                    // The returned binder object keeps its own reference, so it stays usable after
                    // _reply is recycled.
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void restartService(List<String> packages) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null list is written as -1, so the Stub hands null to restartService
                    // rather than an empty list.
                    _data.writeStringList(packages);
                    mRemote.transact(TRANSACTION_restartService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setStatusNotifier(IRKIncubatorNotifier notifier) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null notifier is sent as a null binder. Otherwise its binder crosses over
                    // so the service can call it later.
                    _data.writeStrongBinder(notifier != null ? notifier.asBinder() : null);
                    mRemote.transact(TRANSACTION_setStatusNotifier, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
