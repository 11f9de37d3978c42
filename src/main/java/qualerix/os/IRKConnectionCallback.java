package qualerix.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback handed to IRKConnectionUtil requests (hotwords, NLP check, app type). Stub serves the
 * calls and Proxy makes them; codes follow declaration order from FIRST_CALL_TRANSACTION.
 */
public interface IRKConnectionCallback extends IInterface {
    public abstract static class Stub extends Binder implements IRKConnectionCallback {
        private static final String DESCRIPTOR = "qualerix.os.IRKConnectionCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRKConnectionCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IRKConnectionCallback) ? (IRKConnectionCallback) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRKConnectionCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
