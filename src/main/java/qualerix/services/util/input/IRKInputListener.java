/*
 * Defines a one-method Binder callback that carries key events across processes, written in the
 * shape of AIDL code. A receiver extends Stub, whose constructor attaches it under the descriptor
 * string, and hands out its binder. A sender turns that binder back into the interface with
 * asInterface: in the same process it gets the Stub itself and calls it directly, otherwise it
 * gets a Proxy. Proxy.onKeyEvent and Stub.onTransact must agree on the wire format: interface
 * token, a 1/0 presence flag and the event's fields, then a reply of an exception header and a 1/0
 * result.
 */
package qualerix.services.util.input;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRKInputListener extends IInterface{
    boolean onKeyEvent(RKInputEvent e)throws RemoteException;

    public static abstract class Stub extends Binder implements IRKInputListener {

        private static final String DESCRIPTOR = "qualerix.services.util.input.IRKInputListener";

        /**
         * Transaction code shared by Proxy and onTransact; both sides must use the same value.
         */
        static final int TRANSACTION_onKeyEvent = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRKInputListener asInterface(IBinder obj){
            if(obj == null){
                return null;
            }
            // A non-null local interface means the binder lives in this process.
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if(iIn != null && iIn instanceof IRKInputListener){
                return (IRKInputListener)iIn;
            }else{
                return new IRKInputListener.Stub.Proxy(obj);
            }
        }


        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onKeyEvent: {
                data.enforceInterface(DESCRIPTOR);
                RKInputEvent key = null;
                // A zero presence flag leaves key null, so implementations may receive a null
                // event.
                if (0 != data.readInt()) {
                    key = RKInputEvent.CREATOR.createFromParcel(data);
                }
                boolean result = this.onKeyEvent(key);
                reply.writeNoException();
                reply.writeInt((result ? 1 : 0));
                return true;
            }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IRKInputListener {
            private IBinder mRemote;
            
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean onKeyEvent(RKInputEvent e) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if(e != null) {
                        _data.writeInt(1);
                        e.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking call that waits for the reply.
                    mRemote.transact(TRANSACTION_onKeyEvent, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

    }
}
