/*
 * Client side of the IRuntimeNative Binder protocol, which RuntimeNativeStub.asInterface returns
 * when the service lives in another process. Every method follows the same sequence. It obtains
 * request and reply parcels and writes the interface token, then the arguments. It transacts with
 * the matching RuntimeNativeStub code, and readException rethrows any error the remote side
 * reported. It then reads the result and recycles both parcels in a finally block. Argument writes
 * and result reads must mirror RuntimeNativeStub.onTransact exactly, because parcels carry no
 * field names.
 */
package qualerix.os.internal;

import android.os.IBinder;
import android.os.RemoteException;

 class RuntimeNativeProxy implements IRuntimeNative {
	private static final String TAG = "RuntimeNativeProxy";
	IBinder binder;
	public RuntimeNativeProxy(IBinder b) {
		this.binder = b;
	}

	public android.os.IBinder asBinder() {
		return binder;
	}
	public boolean init() throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		boolean _result;
		try {
			// The token must equal the descriptor the stub enforces, or enforceInterface on the
			// remote side rejects the call.
			_data.writeInterfaceToken("com.qualerix.native.RuntimeService");
			// Flag 0 makes this a synchronous call, so the calling thread blocks until the remote
			// reply arrives.
			binder.transact(RuntimeNativeStub.TRANSACTION_init, _data, _reply, 0);
			_reply.readException();
			// Only an exact 1 counts as true, matching the 1 or 0 the stub writes.
			_result = 1==_reply.readInt();
		} finally {
			// Recycling in finally returns both parcels to the pool even when transact or
			// readException throws.
			_data.recycle();
			_reply.recycle();
		}
		return _result;
	}
	public void openMic(boolean is) throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.qualerix.native.RuntimeService");
			// Booleans travel as ints, 1 for true and 0 for false, and the stub treats anything
			// but 1 as false.
			_data.writeInt(is?1:0);
			binder.transact(RuntimeNativeStub.TRANSACTION_openMic, _data, _reply, 0);
			_reply.readException();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
	}
	public void setSirenState(int state) throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.qualerix.native.RuntimeService");
			_data.writeInt(state);
			binder.transact(RuntimeNativeStub.TRANSACTION_setSirenState, _data, _reply, 0);
			_reply.readException();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
	}
	//网络状态变化通知
	public void networkStateChanged(boolean isOk) throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.qualerix.native.RuntimeService");
			_data.writeInt(isOk?1:0);
			binder.transact(RuntimeNativeStub.TRANSACTION_networkStateChanged, _data, _reply, 0);
			_reply.readException();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
	}
	public void updateStack(String stack) throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.qualerix.native.RuntimeService");
			_data.writeString(stack);
			binder.transact(RuntimeNativeStub.TRANSACTION_updateStack, _data, _reply, 0);
			_reply.readException();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
	}
	//配置参数变化通知
	@Override
	public void updateConfig(String jsonString, String deviceType,String deviceTypeAlias, String configId)  throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.qualerix.native.RuntimeService");
			// The four strings are written in this order and the stub reads them back by position.
			// Reordering either side would shift each value into the wrong parameter.
			_data.writeString(jsonString);
			_data.writeString(deviceType);
			_data.writeString(deviceTypeAlias);
			_data.writeString(configId);
			binder.transact(RuntimeNativeStub.TRANSACTION_updateConfig, _data, _reply, 0);
			_reply.readException();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
	}
	/**
	 * Sends only the token; on receipt the stub invokes its own registerCallback.
	 */
	public void registerCallback() throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.qualerix.native.RuntimeService");
			binder.transact(RuntimeNativeStub.TRANSACTION_registerCallback, _data, _reply, 0);
			_reply.readException();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
	}

	public int insertVtWord(String domain, String text, float threshold,int type) throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("com.qualerix.native.RuntimeService");
			// Arguments go in as string, string, float, int. The stub must read the same types in
			// the same order, or the remaining reads decode the wrong bytes.
			_data.writeString(domain);
			_data.writeString(text);
			_data.writeFloat(threshold);
			_data.writeInt(type);
			binder.transact(RuntimeNativeStub.TRANSACTION_insertVtWord, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _result;
	}
	public int deleteVtWord(String text) throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("com.qualerix.native.RuntimeService");
			_data.writeString(text);
			binder.transact(RuntimeNativeStub.TRANSACTION_deleteVtWord, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _result;
	}
	public java.util.List<java.lang.String> queryVtWord() throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		java.util.List<java.lang.String> _result;
		try {
			_data.writeInterfaceToken("com.qualerix.native.RuntimeService");
			binder.transact(RuntimeNativeStub.TRANSACTION_queryVtWord, _data, _reply, 0);
			_reply.readException();
			// createStringArrayList rebuilds the list the stub wrote with writeStringList,
			// yielding null if the service returned a null list.
			_result = _reply.createStringArrayList();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _result;
	}
	/**
	 * startStream and stopStream send only the token and hand back the service's int reply
	 * unchanged.
	 */
	public int startStream() throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("com.qualerix.native.RuntimeService");
			binder.transact(RuntimeNativeStub.TRANSACTION_startStream, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _result;
	}
	public int stopStream() throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken("com.qualerix.native.RuntimeService");
			binder.transact(RuntimeNativeStub.TRANSACTION_stopStream, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _result;
	}
	@Override
	public String queryVtWord(String domain) throws RemoteException {
		String _result ;
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.qualerix.native.RuntimeService");
			_data.writeString(domain);
			// This overload uses its own transaction code, TRANSACTION_queryVtWordFromDomain, and
			// returns a single string rather than the list from the no-argument version.
			binder.transact(RuntimeNativeStub.TRANSACTION_queryVtWordFromDomain, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _result;
	}
}
