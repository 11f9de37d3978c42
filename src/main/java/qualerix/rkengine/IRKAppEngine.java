/*
 * Defines the Binder contract through which a client asks the engine to launch from three strings,
 * clear its task stack, take device info as a JSON string, and register two kinds of callback. A
 * caller turns a binder into an IRKAppEngine with Stub.asInterface. Remote calls go through Proxy,
 * which writes an interface token and the arguments into a Parcel and sends one transaction code.
 * On the serving side, Stub.onTransact checks the token, reads the arguments in the same order and
 * calls the matching method. Both ends must agree on every code and on the argument order, or
 * calls reach the wrong method or read misaligned data.
 */
package qualerix.rkengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the app engine ("appengine", com.qualerix.rkengine.service.RkEngineService)
 * that launches apps from NLP results. Stub serves the calls and Proxy makes them; codes follow
 * declaration order from FIRST_CALL_TRANSACTION.
 */
public interface IRKAppEngine extends IInterface {
    /**
     * The three strings travel in the order nlp, asr, action; Proxy writes and Stub reads in that
     * same order, and any of them may be null because Parcel strings carry null.
     */
    void launch(String nlp, String asr, String action) throws RemoteException;

    void clearTaskStack() throws RemoteException;

    void setDeviceInfo(String json) throws RemoteException;

    /**
     * The callback crosses as its binder; the serving side gets it back as a Proxy unless the
     * caller is in the same process. A null callback is sent as a null binder and arrives as null.
     */
    void registerDomainChangeCallback(IRKAppEngineDomainChangeCallback callback) throws RemoteException;

    void registerAppContextChangeCallback(IRKAppEngineAppContextChangeCallback callback) throws RemoteException;

    public abstract static class Stub extends Binder implements IRKAppEngine {
        /**
         * Written as the interface token by every Proxy call, checked by enforceInterface in
         * onTransact, and returned for INTERFACE_TRANSACTION, so both ends must use this exact
         * string.
         */
        private static final String DESCRIPTOR = "qualerix.rkengine.IRKAppEngine";
        /**
         * Codes are fixed offsets: launch is FIRST_CALL_TRANSACTION and each later method adds
         * one, e.g. setDeviceInfo is FIRST_CALL_TRANSACTION + 2. Inserting a method in the middle
         * shifts every later code.
         */
        static final int TRANSACTION_launch = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_clearTaskStack = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setDeviceInfo = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_registerDomainChangeCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_registerAppContextChangeCallback = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface returns it, which lets
            // asInterface hand in-process callers the object itself instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRKAppEngine asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IRKAppEngine) ? (IRKAppEngine) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches by code. Each known method checks the token, unpacks the arguments, calls the
         * implementation and writes a no-exception header that Proxy reads back. Unknown codes go
         * to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_launch: {
                    // enforceInterface rejects a Parcel whose token is not DESCRIPTOR, so data
                    // meant for another interface never reaches launch.
                    data.enforceInterface(DESCRIPTOR);
                    String nlp = data.readString();
                    String asr = data.readString();
                    String action = data.readString();
                    this.launch(nlp, asr, action);
                    // Marks the reply as successful so the caller's readException returns without
                    // throwing.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearTaskStack: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearTaskStack();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDeviceInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String json = data.readString();
                    this.setDeviceInfo(json);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerDomainChangeCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder may yield null, which asInterface passes through as a null
                    // callback.
                    IRKAppEngineDomainChangeCallback callback = IRKAppEngineDomainChangeCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerDomainChangeCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerAppContextChangeCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IRKAppEngineAppContextChangeCallback callback = IRKAppEngineAppContextChangeCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerAppContextChangeCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side. Each method packs a request, blocks in transact with flags 0 (a two-way
         * call), then rethrows any exception the server wrote into the reply.
         */
        private static class Proxy implements IRKAppEngine {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void launch(String nlp, String asr, String action) throws RemoteException {
                // Both Parcels come from the pool and are returned in finally, reply first, even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nlp);
                    _data.writeString(asr);
                    _data.writeString(action);
                    mRemote.transact(TRANSACTION_launch, _data, _reply, 0);
                    // Turns an exception header written by the serving side into an exception
                    // thrown here; a writeNoException reply makes this return normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void clearTaskStack() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_clearTaskStack, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setDeviceInfo(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(TRANSACTION_setDeviceInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void registerDomainChangeCallback(IRKAppEngineDomainChangeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends a null binder for a null callback, so Stub.asInterface on the far side
                    // yields null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerDomainChangeCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void registerAppContextChangeCallback(IRKAppEngineAppContextChangeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerAppContextChangeCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
