/*
 * Lets the event bus deliver an event to a listener in another process: the bus calls onReceive on
 * a Proxy, which writes the action and an optional Bundle, waits in transact until the listener's
 * Stub subclass has read them in the same order and run its own onReceive, then rethrows any
 * exception reported back.
 */
package qualerix.os;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Listener registered with IRKEventBus for one action. Stub serves the calls and Proxy makes them;
 * codes follow declaration order from FIRST_CALL_TRANSACTION.
 */
public interface IRKEventCallback extends IInterface {
    void onReceive(String action, Bundle extra) throws RemoteException;

    public abstract static class Stub extends Binder implements IRKEventCallback {
        private static final String DESCRIPTOR = "qualerix.os.IRKEventCallback";
        /**
         * A call arriving with any other code falls through to Binder.onTransact instead of
         * reaching onReceive.
         */
        static final int TRANSACTION_onReceive = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRKEventCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IRKEventCallback) ? (IRKEventCallback) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onReceive: {
                    // Checks the token first, so a parcel meant for another interface throws
                    // SecurityException before the action is read.
                    data.enforceInterface(DESCRIPTOR);
                    String action = data.readString();
                    // 0 marks a null Bundle; any other value means the Bundle's contents follow,
                    // as written at the Proxy's marker.
                    Bundle extra = (data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    this.onReceive(action, extra);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRKEventCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Blocks until the listener has finished onReceive, since the transaction flag is 0;
             * both parcels go back to the pool in finally.
             */
            public void onReceive(String action, Bundle extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(action);
                    if (extra != null) { _data.writeInt(1); extra.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(TRANSACTION_onReceive, _data, _reply, 0);
                    // Turns an exception the listener wrote into the reply into one thrown here in
                    // the bus's process.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
