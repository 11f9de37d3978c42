/*
 * Turns each IRKConnectionUtil call into a blocking binder transaction on the IBinder given to the
 * constructor. Every method follows the same steps: obtain a request and a reply Parcel, write the
 * interface token and then its arguments, and call transact with a fixed integer literal. It then
 * rethrows any remote exception through readException, decodes the result if there is one, and
 * recycles both parcels in finally. The codes are hand-written numbers rather than derived
 * constants, so each one must match the receiving side by hand. The only state is the remote
 * binder, which asBinder also hands out.
 */
package qualerix.os;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of NativeRKConnectionUtil. Each call writes its arguments with the same code and in
 * the same order as the matching case of NativeRKConnectionUtil.onTransact reads them.
 */
class NativeRKConnectionUtilProxy implements IRKConnectionUtil {
    /**
     * Written at the start of every request. A receiver that checks it with enforceInterface
     * rejects any call whose token differs, so changing this string on one side only breaks every
     * call.
     */
    private static final String DESCRIPTOR = "qualerix.os.IRKConnectionUtil";
    /**
     * Set once by the constructor and never reassigned in this class; every transaction and
     * asBinder go through it.
     */
    private IBinder mRemote;

    NativeRKConnectionUtilProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        // Returns the remote binder, not this proxy, so anyone this object is passed to talks to
        // the same remote object.
        return mRemote;
    }

    @Override
    public boolean requestConfirm(String json) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The token must come before the arguments, because the receiver reads and checks it
            // first.
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(json);
            // Flags 0 makes this a two-way call: transact blocks until the other side has filled
            // _reply. Code 1 has the same value as IBinder.FIRST_CALL_TRANSACTION.
            mRemote.transact(1, _data, _reply, 0);
            // Reads the status header first and rethrows any exception the remote side recorded,
            // so no result is read from a failed call.
            _reply.readException();
            // The boolean travels as an int: 0 becomes false and any other value, such as 1,
            // becomes true.
            return _reply.readInt() != 0;
        } finally {
            // Runs in finally, so both parcels go back to the pool even when transact or
            // readException throws. They must not be used after this.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getQualerixLocation() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
            // Can be null if the remote side wrote a null string.
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean pushMessageToMaster(String message) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The message is sent as a string, and a null one is written as a null string rather
            // than rejected here.
            _data.writeString(message);
            mRemote.transact(4, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void sendMessageThroughRemoteChannel(String json) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(json);
            // There is no result to read, but the call still waits for the reply so that remote
            // exceptions reach the caller.
            mRemote.transact(5, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean pushNotificationToMaster(String title, String message) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Title is written before message. Swapping these two writes would silently swap the
            // values on the receiving side, since both are plain strings.
            _data.writeString(title);
            _data.writeString(message);
            mRemote.transact(6, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean addApplicationProfile(String pkg, String name, String intent) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Three strings written in the order pkg, name, intent. The intent is sent as a
            // String, not as an Intent object.
            _data.writeString(pkg);
            _data.writeString(name);
            _data.writeString(intent);
            mRemote.transact(7, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean addWidgetMessage(String message) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(message);
            mRemote.transact(8, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void storeUserInfos(String appId, String json) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(appId);
            _data.writeString(json);
            // Returns nothing; readException is the only check that the remote side accepted the
            // data.
            mRemote.transact(9, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String sendCloudAppRequest(String instruct, String json) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(instruct);
            _data.writeString(json);
            mRemote.transact(10, _data, _reply, 0);
            _reply.readException();
            // The answer string comes back in the reply after the status header.
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void saveHotwords(String appId, String deviceId, String json, IRKConnectionCallback cb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(appId);
            _data.writeString(deviceId);
            _data.writeString(json);
            // A null callback is sent as a null binder, so the call still goes through with no
            // callback. Otherwise the callback's binder crosses over so the remote side can call
            // it later, after this method has returned.
            _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
            mRemote.transact(11, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void removeHotwords(String appId, String json, IRKConnectionCallback cb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(appId);
            _data.writeString(json);
            // The callback binder is written last, after appId and json, in the same way as in
            // saveHotwords.
            _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
            mRemote.transact(12, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void clearNLPSession() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Carries only the token and no arguments.
            mRemote.transact(13, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void checkNLPWithAsr(String json, IRKConnectionCallback cb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(json);
            // The result is not in the reply; it can only reach the caller through cb.
            _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
            mRemote.transact(14, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void getAppTypeWithDomain(String domain, IRKConnectionCallback cb) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(domain);
            // Same pattern: the reply only carries the exception status, and any answer goes to
            // cb.
            _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
            mRemote.transact(15, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean sendWidget(String targetAppId, String jsonContent) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(targetAppId);
            _data.writeString(jsonContent);
            mRemote.transact(16, _data, _reply, 0);
            _reply.readException();
            // True for any nonzero int the remote side wrote.
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean sendChatCard(String targetAppId, String jsonContent) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(targetAppId);
            _data.writeString(jsonContent);
            // Uses the same argument layout as sendWidget; only the code, 17 instead of 16, tells
            // the two calls apart.
            mRemote.transact(17, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public boolean sendCard(String jsonContent) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(jsonContent);
            // Code 18 takes a single string and, unlike sendWidget and sendChatCard, no target app
            // id.
            mRemote.transact(18, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
