/*
 * Exposes an account service over Binder: a concrete subclass supplies the session, environment,
 * master-binding and callback methods, and onTransact decodes each incoming call by its code,
 * reads the string or binder arguments in the order the proxy wrote them, calls the matching
 * method and writes any string result back. asInterface gives callers either the local object,
 * when the binder lives in the same process, or an RKAccountProxy that marshals the same calls
 * across processes. The descriptor string must be identical in the constructor, in onTransact, in
 * the proxy and in getInterfaceDescriptor, or enforceInterface rejects the calls.
 */
package qualerix.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import qualerix.os.internal.IRKAccountManagerInternal;

public abstract class RKAccountManagerStub extends Binder implements IRKAccountManager, IRKAccountManagerInternal {
	private static final String TAG = "RKAccountManagerStub";

	public RKAccountManagerStub() {
		// Registering this object under the descriptor lets queryLocalInterface in asInterface
		// find it, so in-process callers skip the proxy and marshalling.
		this.attachInterface(this, "com.qualerix.service.account.RKAccountProxy");
	}

	/**
	 * Returns null for a null binder; for a binder from another process queryLocalInterface yields
	 * null and the caller gets a new proxy wrapping it.
	 */
	public static IRKAccountManager asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}

		RKAccountManagerStub in = (RKAccountManagerStub)obj.queryLocalInterface("com.qualerix.service.account.RKAccountProxy");
		if (in != null) {
			return in;
		}

		return new RKAccountProxy(obj);
	}

	/**
	 * Codes 1 to 8 and 1001 to 1006 must stay in step with the numbers RKAccountProxy passes to
	 * transact; any other code falls through to Binder's own handling.
	 */
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case 1: {
				// enforceInterface reads the token the proxy wrote first and throws
				// SecurityException if it differs, before any argument is read.
				data.enforceInterface("com.qualerix.service.account.RKAccountProxy");
				String _result = this.getQualerixLoginSessionId();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case 2: {
				data.enforceInterface("com.qualerix.service.account.RKAccountProxy");
				String _arg0 = data.readString();
				this.updateEnvString(_arg0);
				reply.writeNoException();
				return true;
			}
			case 3: {
				data.enforceInterface("com.qualerix.service.account.RKAccountProxy");
				String _result = this.getEnvString();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case 4: {
				data.enforceInterface("com.qualerix.service.account.RKAccountProxy");
				String _result = this.getR2ID();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case 5: {
				data.enforceInterface("com.qualerix.service.account.RKAccountProxy");
				String _result = this.getQualerixInfo();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case 6: {
				data.enforceInterface("com.qualerix.service.account.RKAccountProxy");
				String _result = this.hasMaster();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case 7: {
				data.enforceInterface("com.qualerix.service.account.RKAccountProxy");
				String _result = this.whereIsQualerix();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case 8: {
				data.enforceInterface("com.qualerix.service.account.RKAccountProxy");
				String _arg0 = data.readString();
				String _arg1 = data.readString();
				// The two strings are read in the order the proxy wrote them, mode info first and
				// entity info second.
				this.refreshQualerixInfo(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case 1001: {
				data.enforceInterface("com.qualerix.service.account.RKAccountProxy");
				this.login();
				reply.writeNoException();
				return true;
			}
			case 1002: {
				data.enforceInterface("com.qualerix.service.account.RKAccountProxy");
				String _arg0 = data.readString();
				this.bindMaster(_arg0);
				reply.writeNoException();
				return true;
			}
			case 1003: {
				data.enforceInterface("com.qualerix.service.account.RKAccountProxy");
				String _arg0 = data.readString();
				this.unbindMaster(_arg0);
				reply.writeNoException();
				return true;
			}
			case 1004: {
				data.enforceInterface("com.qualerix.service.account.RKAccountProxy");
				// A strong binder is read so the service can later call back into the client
				// process through it.
				IBinder _arg0 = data.readStrongBinder();
				this.registerCallback(_arg0);
				reply.writeNoException();
				return true;
			}
			case 1005: {
				data.enforceInterface("com.qualerix.service.account.RKAccountProxy");
				this.unregisterCallback();
				reply.writeNoException();
				return true;
			}
			case 1006: {
				data.enforceInterface("com.qualerix.service.account.RKAccountProxy");
				this.login2();
				reply.writeNoException();
				return true;
			}
		}

		return super.onTransact(code, data, reply, flags);
	}

	public IBinder asBinder() {
		return this;
	}

	public String getInterfaceDescriptor() {
		return "com.qualerix.service.account.RKAccountProxy";
	}
}
