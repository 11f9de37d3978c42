/*
 * Declares three calls that each pass one or two strings and return nothing. Proxy writes the
 * token and strings, then transacts with the code for that call. Stub.onTransact checks the token,
 * reads the strings in the same order, runs the matching method that a subclass provides, and
 * writes an empty success reply. Both sides use the same TRANSACTION constants, so the codes can't
 * drift apart within this file.
 */
package qualerix.os.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the "qualerix_app_channel" service. Stub serves the calls and Proxy makes
 * them; codes follow declaration order from FIRST_CALL_TRANSACTION.
 */
public interface IRKAppChannel extends IInterface {
    void sendTopicMessage(String uri, String msg) throws RemoteException;

    void sendMessage(String signal, String msg) throws RemoteException;

    void sendWidgetMessage(String msg) throws RemoteException;

    public abstract static class Stub extends Binder implements IRKAppChannel {
        private static final String DESCRIPTOR = "qualerix.os.internal.IRKAppChannel";
        /**
         * Counted from FIRST_CALL_TRANSACTION (1), so the codes are 1, 2 and 3. A peer process
         * compiled with a different order would reach the wrong method without any error.
         */
        static final int TRANSACTION_sendTopicMessage = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendWidgetMessage = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when the caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRKAppChannel asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local hit skips parceling entirely and calls the Stub's methods directly on the
            // caller's thread.
            return (iin instanceof IRKAppChannel) ? (IRKAppChannel) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query, which comes without an interface
                // token.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sendTopicMessage: {
                    // Throws SecurityException before any argument is read if the token does not
                    // match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    String uri = data.readString();
                    String msg = data.readString();
                    this.sendTopicMessage(uri, msg);
                    // Written only after the method returns normally; it lets the Proxy's
                    // readException return without throwing.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String signal = data.readString();
                    String msg = data.readString();
                    this.sendMessage(signal, msg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendWidgetMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String msg = data.readString();
                    this.sendWidgetMessage(msg);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which handles its own system codes
                    // and returns false for anything else.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRKAppChannel {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void sendTopicMessage(String uri, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uri);
                    _data.writeString(msg);
                    // Flags 0 makes this block until the service's onTransact has returned and
                    // written the reply.
                    mRemote.transact(TRANSACTION_sendTopicMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void sendMessage(String signal, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(signal);
                    _data.writeString(msg);
                    mRemote.transact(TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void sendWidgetMessage(String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(msg);
                    mRemote.transact(TRANSACTION_sendWidgetMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
