/*
 * Asks a remote voiceprint service one yes-or-no question: whether training is in progress. The
 * Proxy sends only the interface token, waits in transact and turns the int in the reply back into
 * a boolean. The Stub runs the receiver's isVoicePrintTraining and writes the answer as 1 or 0
 * after the no-exception header.
 */
package qualerix.os.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the "rk_voiceprint" service. Stub serves the calls and Proxy makes them;
 * codes follow declaration order from FIRST_CALL_TRANSACTION.
 */
public interface IVoicePrint extends IInterface {
    boolean isVoicePrintTraining() throws RemoteException;

    public abstract static class Stub extends Binder implements IVoicePrint {
        private static final String DESCRIPTOR = "qualerix.os.internal.IVoicePrint";
        /**
         * The single method takes the first user code, FIRST_CALL_TRANSACTION; a method added
         * later would take +1.
         */
        static final int TRANSACTION_isVoicePrintTraining = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IVoicePrint asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IVoicePrint) ? (IVoicePrint) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isVoicePrintTraining: {
                    // A parcel whose token is not this descriptor is rejected here, before the
                    // service method runs.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isVoicePrintTraining();
                    reply.writeNoException();
                    // The boolean is encoded as 1 or 0 because the reply carries it as an int.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IVoicePrint {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public boolean isVoicePrintTraining() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isVoicePrintTraining, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int counts as true, matching the 1 or 0 the Stub writes.
                    _result = _reply.readInt() != 0;
                } finally {
                    // The reply is recycled before the method returns, which is why the value is
                    // first copied into _result.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
