/*
 * Declares the four-call Binder interface that ITts.speak accepts, through which the speaking side
 * reports on an int utterance id, along with its Stub and Proxy. A client extends Stub and passes
 * it to speak; the receiving side turns the binder back into an ITtsCallback with asInterface and
 * calls onStart, onComplete, onCancel or onError on it. Across processes each call goes through
 * Proxy and arrives in Stub.onTransact in the client's process. Every call carries the id as an
 * int, onError a second int after it, and each Proxy call blocks until the receiver replies
 * because it transacts with flags 0.
 */
package qualerix.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITtsCallback extends IInterface {
    void onStart(int utteranceId) throws RemoteException;

    void onComplete(int utteranceId) throws RemoteException;

    void onCancel(int utteranceId) throws RemoteException;

    void onError(int utteranceId, int errorId) throws RemoteException;

    public abstract static class Stub extends Binder implements ITtsCallback {
        /**
         * A token of its own, separate from ITts's, so queryLocalInterface and enforceInterface
         * tell a callback binder apart from the service binder.
         */
        private static final String DESCRIPTOR = "qualerix.os.ITtsCallback";
        /**
         * Codes 1 to 4 from FIRST_CALL_TRANSACTION reuse the same numbers as ITts; the two are
         * told apart by binder and token, not by code.
         */
        static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onComplete = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onCancel = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Attaching under DESCRIPTOR lets asInterface return this object directly when the
            // speaking side runs in the same process, so callbacks then run as plain method calls
            // on the calling thread.
            attachInterface(this, DESCRIPTOR);
        }

        public static ITtsCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A null lookup or a local object that is not an ITtsCallback leads to a Proxy around
            // the binder.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ITtsCallback))
                    ? new Proxy(iBinder) : (ITtsCallback) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onStart:
                    // The token check comes before the id is read, so a wrong token never reaches
                    // onStart.
                    data.enforceInterface(DESCRIPTOR);
                    this.onStart(data.readInt());
                    // Callbacks return nothing, so the reply holds only the header, yet a remote
                    // caller still waits for it.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onComplete:
                    data.enforceInterface(DESCRIPTOR);
                    this.onComplete(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCancel:
                    data.enforceInterface(DESCRIPTOR);
                    this.onCancel(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    // The utterance id is read before the error id, the order Proxy.onError writes
                    // them; reversing one side alone would swap the two values.
                    this.onError(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITtsCallback {
            /**
             * Binder of the callback's owner; each method below transacts on it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onStart(int utteranceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(utteranceId);
                    // Blocks until the callback's owner has run onStart and replied, because flags
                    // are 0.
                    mRemote.transact(TRANSACTION_onStart, _data, _reply, 0);
                    // Rethrows an exception recorded in the reply before the Parcels are freed.
                    _reply.readException();
                } finally {
                    // Recycled in finally so the pooled Parcels come back even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onComplete(int utteranceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(utteranceId);
                    mRemote.transact(TRANSACTION_onComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onCancel(int utteranceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(utteranceId);
                    mRemote.transact(TRANSACTION_onCancel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onError(int utteranceId, int errorId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(utteranceId);
                    // errorId is written after utteranceId, the order Stub.onTransact reads them.
                    _data.writeInt(errorId);
                    mRemote.transact(TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
