// Stand-in for the vendor ROM framework AIDL android.rokid.IRKPhoneWindowManagerCallback (not in
// android-all, served by no registry), written in the plain Java form aidl gives.
package android.rokid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the vendor ROM framework AIDL android.rokid.IRKPhoneWindowManagerCallback (not in
 * android-all, served by no registry): the speaker's PhoneWindowManager calls it for power, volume
 * and mic keys. Only the calls RKInputPolicy serves are here. Stub serves the calls and Proxy makes
 * them; codes follow declaration order from FIRST_CALL_TRANSACTION.
 */
public interface IRKPhoneWindowManagerCallback extends IInterface {
    void onAwakeFromPowerKey() throws RemoteException;

    void onHibernateFromPowerKey() throws RemoteException;

    void onLongPressPowerKey() throws RemoteException;

    void onDoubleClickPowerKey() throws RemoteException;

    void onVolKeyClick(boolean voldown) throws RemoteException;

    void onMicKeyClick() throws RemoteException;

    public abstract static class Stub extends Binder implements IRKPhoneWindowManagerCallback {
        private static final String DESCRIPTOR = "android.rokid.IRKPhoneWindowManagerCallback";
        static final int TRANSACTION_onAwakeFromPowerKey = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onHibernateFromPowerKey = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onLongPressPowerKey = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onDoubleClickPowerKey = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onVolKeyClick = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onMicKeyClick = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRKPhoneWindowManagerCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IRKPhoneWindowManagerCallback) ? (IRKPhoneWindowManagerCallback) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onAwakeFromPowerKey: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onAwakeFromPowerKey();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onHibernateFromPowerKey: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onHibernateFromPowerKey();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLongPressPowerKey: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onLongPressPowerKey();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDoubleClickPowerKey: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDoubleClickPowerKey();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVolKeyClick: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean voldown = data.readInt() != 0;
                    this.onVolKeyClick(voldown);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMicKeyClick: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onMicKeyClick();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRKPhoneWindowManagerCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void onAwakeFromPowerKey() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onAwakeFromPowerKey, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onHibernateFromPowerKey() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onHibernateFromPowerKey, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onLongPressPowerKey() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onLongPressPowerKey, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onDoubleClickPowerKey() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onDoubleClickPowerKey, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onVolKeyClick(boolean voldown) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(voldown ? 1 : 0);
                    mRemote.transact(TRANSACTION_onVolKeyClick, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onMicKeyClick() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onMicKeyClick, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
