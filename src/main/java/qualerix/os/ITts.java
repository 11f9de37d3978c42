/*
 * Declares a Binder interface of five calls and the Stub and Proxy that carry them between
 * processes. speak sends a string with an ITtsCallback and gets an int back, cancel takes an int
 * id, and cancel_by_pid, pause and resume take nothing. A client gets an ITts from
 * Stub.asInterface: the Stub object itself when the binder lives in the same process, otherwise a
 * Proxy that writes each call into a Parcel and transacts it. Stub.onTransact reads the same
 * fields back in the same order and calls the implementation, so both sides must agree on codes,
 * token and field order.
 */
package qualerix.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITts extends IInterface {
    int speak(String text, ITtsCallback callback) throws RemoteException;

    void cancel(int utteranceId) throws RemoteException;

    void cancel_by_pid() throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    public abstract static class Stub extends Binder implements ITts {
        /**
         * Interface token that every Proxy call writes and that enforceInterface checks in
         * onTransact; the constructor also attaches the Stub under it, which is how
         * queryLocalInterface finds the Stub again.
         */
        private static final String DESCRIPTOR = "qualerix.os.ITts";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION, which is 1, so speak is 1 and resume is 5;
         * Proxy and Stub share these constants, and renumbering them changes which method each
         * incoming code reaches.
         */
        static final int TRANSACTION_speak = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_cancel = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_cancel_by_pid = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets asInterface in the same
            // process return it directly and skip Parcel marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        public static ITts asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Non-null only when the binder is local and was attached under this token; for a
            // binder from another process it is null and a Proxy wraps it, and the instanceof test
            // sends a local object of another type to a Proxy as well.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ITts))
                    ? new Proxy(iBinder) : (ITts) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query with this interface's token so a remote caller can
                // learn which interface the binder implements.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_speak:
                    // Throws if the caller's token is not DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the text, then the callback binder, matching Proxy.speak's write
                    // order; a null binder becomes a null callback through asInterface, so the
                    // implementation must accept one.
                    int _result = this.speak(data.readString(), ITtsCallback.Stub.asInterface(data.readStrongBinder()));
                    // The no-exception header must precede the result because Proxy.speak calls
                    // readException first and only then readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_cancel:
                    data.enforceInterface(DESCRIPTOR);
                    this.cancel(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_cancel_by_pid:
                    data.enforceInterface(DESCRIPTOR);
                    this.cancel_by_pid();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_pause:
                    data.enforceInterface(DESCRIPTOR);
                    this.pause();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_resume:
                    data.enforceInterface(DESCRIPTOR);
                    this.resume();
                    reply.writeNoException();
                    return true;
                default:
                    // Any code not listed above goes to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITts {
            /**
             * Remote binder every call transacts on; asBinder hands it back so the proxy can be
             * passed on as the original binder.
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

            public int speak(String text, ITtsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    // Sends the callback's binder, or null when there is no callback; the
                    // receiving Stub turns it back into an ITtsCallback, which is a proxy when the
                    // callback lives in another process.
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    // Flags of 0 make this a blocking call that waits for the service to write its
                    // reply.
                    mRemote.transact(TRANSACTION_speak, _data, _reply, 0);
                    // Rethrows an exception recorded in the reply; it has to run before readInt so
                    // the header is consumed first.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void cancel(int utteranceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(utteranceId);
                    // Only the id is sent and nothing is read back but the exception header.
                    mRemote.transact(TRANSACTION_cancel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void cancel_by_pid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Carries the token alone; pause and resume below follow the same shape with
                    // their own codes.
                    mRemote.transact(TRANSACTION_cancel_by_pid, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void resume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_resume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
