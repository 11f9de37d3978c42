/*
 * Server side of the IRuntimeNative Binder protocol. A concrete subclass supplies the
 * IRuntimeNative methods, and onTransact unpacks each incoming call, invokes the matching method
 * and writes its result back. Clients enter through asInterface, which returns the local object
 * when caller and service share a process and a RuntimeNativeProxy otherwise. Transaction codes
 * and parcel layouts here must stay in step with RuntimeNativeProxy.
 */
package qualerix.os.internal;

import android.os.Binder;

public  abstract class RuntimeNativeStub extends Binder implements IRuntimeNative {
	/**
	 * A null binder yields null. queryLocalInterface finds an object only when the constructor's
	 * attachInterface ran in this process, so same-process callers invoke methods directly with no
	 * parceling.
	 */
	public static IRuntimeNative asInterface(android.os.IBinder obj) {
		if ((obj==null)) {
			return null;
		}
		android.os.IInterface iin = obj.queryLocalInterface("com.qualerix.native.RuntimeService");
		if (iin!=null) {
			return ((RuntimeNativeStub)iin);
		}
		return new RuntimeNativeProxy(obj);
	}
	public RuntimeNativeStub() {
		// Registering under the descriptor lets queryLocalInterface in asInterface find this
		// object for callers in the same process.
		this.attachInterface(this, "com.qualerix.native.RuntimeService");
	}

	/**
	 * Codes count up from FIRST_CALL_TRANSACTION, so init is FIRST_CALL_TRANSACTION+0 and
	 * queryVtWordFromDomain is FIRST_CALL_TRANSACTION+12. These numbers are what travel on the
	 * wire, so a peer holding different values would dispatch to the wrong method.
	 */
	public static final int TRANSACTION_init = android.os.IBinder.FIRST_CALL_TRANSACTION+0;
	public static final int TRANSACTION_openMic = android.os.IBinder.FIRST_CALL_TRANSACTION+1;
	public static final int TRANSACTION_setSirenState = android.os.IBinder.FIRST_CALL_TRANSACTION+2;
	public static final int TRANSACTION_networkStateChanged= android.os.IBinder.FIRST_CALL_TRANSACTION+3;
	public static final int TRANSACTION_updateStack= android.os.IBinder.FIRST_CALL_TRANSACTION+4;
	public static final int TRANSACTION_updateConfig= android.os.IBinder.FIRST_CALL_TRANSACTION+5;
	public static final int TRANSACTION_registerCallback= android.os.IBinder.FIRST_CALL_TRANSACTION+6;
	public static final int TRANSACTION_insertVtWord= android.os.IBinder.FIRST_CALL_TRANSACTION+7;
	public static final int TRANSACTION_deleteVtWord= android.os.IBinder.FIRST_CALL_TRANSACTION+8;
	public static final int TRANSACTION_queryVtWord= android.os.IBinder.FIRST_CALL_TRANSACTION+9;
	public static final int TRANSACTION_startStream= android.os.IBinder.FIRST_CALL_TRANSACTION+10;
	public static final int TRANSACTION_stopStream= android.os.IBinder.FIRST_CALL_TRANSACTION+11;
	public static final int TRANSACTION_queryVtWordFromDomain= android.os.IBinder.FIRST_CALL_TRANSACTION+12;
	public android.os.IBinder asBinder() {
		return this;
	}
	@Override
	public String getInterfaceDescriptor() {
		return "com.qualerix.native.RuntimeService";
	}
	@Override
	public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws
			android.os.RemoteException {
		switch (code) {
			case TRANSACTION_init: {
				// enforceInterface checks the token the proxy wrote first, and throws
				// SecurityException on a different descriptor before any argument is read.
				data.enforceInterface("com.qualerix.native.RuntimeService");
				boolean _result = this.init();
				// writeNoException must come before the result because the proxy calls
				// readException before reading any value.
				reply.writeNoException();
				reply.writeInt(((_result)?(1):(0)));
				return true;
			}
			case TRANSACTION_openMic: {
				data.enforceInterface("com.qualerix.native.RuntimeService");
				boolean _arg0;
				_arg0 = (1==data.readInt());
				this.openMic(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setSirenState: {
				data.enforceInterface("com.qualerix.native.RuntimeService");
				int _arg0;
				_arg0 = data.readInt();
				this.setSirenState(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_networkStateChanged: {
				data.enforceInterface("com.qualerix.native.RuntimeService");
				boolean _arg0;
				_arg0 = (1==data.readInt());
				this.networkStateChanged(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_updateStack: {
				data.enforceInterface("com.qualerix.native.RuntimeService");
				java.lang.String _arg0;
				_arg0 = data.readString();
				this.updateStack(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_updateConfig: {
				data.enforceInterface("com.qualerix.native.RuntimeService");
				// Reads the four strings in the order the proxy wrote them: json, device type,
				// alias, config id.
				String arg0 = data.readString();
				String arg1 = data.readString();
				String arg2 = data.readString();
				String arg3 = data.readString();
				this.updateConfig(arg0,arg1,arg2,arg3);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_registerCallback: {
				data.enforceInterface("com.qualerix.native.RuntimeService");
				this.registerCallback();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_insertVtWord: {
				data.enforceInterface("com.qualerix.native.RuntimeService");
				java.lang.String _arg0;
				_arg0 = data.readString();
				java.lang.String _arg1;
				_arg1 = data.readString();
				float _arg2;
				_arg2 = data.readFloat();
				int _arg3;
				_arg3 = data.readInt();
				// Arguments were read as string, string, float, int, matching the proxy's write
				// order. The int result is written after the no-exception marker.
				int _result = this.insertVtWord(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_deleteVtWord: {
				data.enforceInterface("com.qualerix.native.RuntimeService");
				java.lang.String _arg0;
				_arg0 = data.readString();
				int _result = this.deleteVtWord(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_queryVtWord: {
				data.enforceInterface("com.qualerix.native.RuntimeService");
				java.util.List<java.lang.String> _result = this.queryVtWord();
				reply.writeNoException();
				// writeStringList accepts null, which the proxy's createStringArrayList turns back
				// into null.
				reply.writeStringList(_result);
				return true;
			}
			case TRANSACTION_startStream: {
				data.enforceInterface("com.qualerix.native.RuntimeService");
				int _result = this.startStream();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_stopStream: {
				data.enforceInterface("com.qualerix.native.RuntimeService");
				int _result = this.stopStream();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_queryVtWordFromDomain: {
				data.enforceInterface("com.qualerix.native.RuntimeService");
				String arg0 = data.readString();
				// Handles the one-argument queryVtWord overload, which has its own code separate
				// from the list-returning query.
				String _result = this.queryVtWord(arg0);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}

		}
		// Codes not handled above go to Binder.onTransact, which handles the framework's own codes
		// such as the interface query and returns false for the rest.
		return super.onTransact(code, data, reply, flags);
	}
}
