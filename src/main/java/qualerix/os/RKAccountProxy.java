/*
 * Client-side proxy that turns each account method into a Binder transaction on a remote object:
 * it writes the descriptor token and any arguments into a pooled Parcel, sends it with the code
 * the stub's switch expects, checks the reply for a remote exception and reads a string result
 * where there is one. The methods up to whereIsQualerix let RemoteException and any exception
 * rethrown by readException reach the caller, while refreshQualerixInfo and every method after it
 * catch any Exception, print its stack trace and return normally, so their callers never learn
 * that a call failed. Both parcels are recycled in finally on every path.
 */
package qualerix.os;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import qualerix.os.internal.IRKAccountManagerInternal;

class RKAccountProxy implements IRKAccountManager, IRKAccountManagerInternal {
	
	/**
	 * The binder of the remote stub; asBinder returns it as is, so the proxy stands for the remote
	 * object rather than for itself.
	 */
	private IBinder mRemote;

	/**
	 * Created by RKAccountManagerStub.asInterface when the binder has no local interface
	 * registered, that is when it belongs to another process.
	 */
	public RKAccountProxy(IBinder remote) {
		mRemote = remote;
	}

	public IBinder asBinder() {
		return mRemote;
	}

	public String getQualerixLoginSessionId() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String _result;
		try {
			// The token must be written first because the stub's enforceInterface reads it before
			// any argument.
			data.writeInterfaceToken("com.qualerix.service.account.RKAccountProxy");
			// Flags 0 makes this a blocking two-way call, so reply is filled in by the time
			// transact returns.
			mRemote.transact(1, data, reply, 0);
			// readException rethrows an exception the stub recorded in the reply; nothing here
			// catches it, so it reaches the caller.
			reply.readException();
			// _result is assigned only on success, yet the finally block still runs when transact
			// or readException throws, so neither parcel is left unrecycled.
			_result = reply.readString();
		} finally {
			data.recycle();
			reply.recycle();
		}
		return _result;
	}

	public void updateEnvString(String env) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.qualerix.service.account.RKAccountProxy");
			// A null env can be sent; writeString marks it so the stub's readString yields null
			// again.
			data.writeString(env);
			mRemote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			data.recycle();
			reply.recycle();
		}
	}

	public String getEnvString() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String _result;
		try {
			data.writeInterfaceToken("com.qualerix.service.account.RKAccountProxy");
			mRemote.transact(3, data, reply, 0);
			reply.readException();
			_result = reply.readString();
		} finally {
			data.recycle();
			reply.recycle();
		}
		return _result;
	}

	public String getR2ID() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String _result;
		try {
			data.writeInterfaceToken("com.qualerix.service.account.RKAccountProxy");
			mRemote.transact(4, data, reply, 0);
			reply.readException();
			_result = reply.readString();
		} finally {
			data.recycle();
			reply.recycle();
		}
		return _result;
	}

	public String getQualerixInfo() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String _result;
		try {
			data.writeInterfaceToken("com.qualerix.service.account.RKAccountProxy");
			mRemote.transact(5, data, reply, 0);
			reply.readException();
			_result = reply.readString();
		} finally {
			data.recycle();
			reply.recycle();
		}
		return _result;
	}

	public String hasMaster() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String _result;
		try {
			data.writeInterfaceToken("com.qualerix.service.account.RKAccountProxy");
			mRemote.transact(6, data, reply, 0);
			reply.readException();
			_result = reply.readString();
		} finally {
			data.recycle();
			reply.recycle();
		}
		return _result;
	}

	public String whereIsQualerix() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String _result;
		try {
			data.writeInterfaceToken("com.qualerix.service.account.RKAccountProxy");
			mRemote.transact(7, data, reply, 0);
			reply.readException();
			_result = reply.readString();
		} finally {
			data.recycle();
			reply.recycle();
		}
		return _result;
	}
	public void refreshQualerixInfo(String currentModeInfo, String currentEntityInfo) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.qualerix.service.account.RKAccountProxy");
			data.writeString(currentModeInfo);
			data.writeString(currentEntityInfo);
			// A failure in transact or readException is caught below and only printed, so this
			// method returns normally even when the refresh never reached the service.
			mRemote.transact(8, data, reply, 0);
			reply.readException();
		} catch (Exception e) {
			//ignore
			e.printStackTrace();
		}finally {
			data.recycle();
			reply.recycle();
		}
	}

	public void login() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.qualerix.service.account.RKAccountProxy");
			// Code 1001 opens the second numbered range, 1001 to 1006, which the stub's switch
			// handles alongside 1 to 8.
			mRemote.transact(1001, data, reply, 0);
			reply.readException();
		} catch (Exception e) {
			//ignore
			e.printStackTrace();
		}finally {
			data.recycle();
			reply.recycle();
		}
   }

   public void bindMaster(String masterID) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.qualerix.service.account.RKAccountProxy");
			// The master id is the only argument and travels after the token, matching the single
			// readString in the stub.
			data.writeString(masterID);
			mRemote.transact(1002, data, reply, 0);
			reply.readException();
		} catch (Exception e) {
			//ignore
			e.printStackTrace();
		}finally {
			data.recycle();
			reply.recycle();
		}
  	}
  	public void unbindMaster(String masterID) throws RemoteException {
 		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.qualerix.service.account.RKAccountProxy");
			data.writeString(masterID);
			mRemote.transact(1003, data, reply, 0);
			reply.readException();
		} catch (Exception e) {
			//ignore
			e.printStackTrace();
		}finally {
			data.recycle();
			reply.recycle();
		}
 	}

 	public void registerCallback(IBinder callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.qualerix.service.account.RKAccountProxy");
			// writeStrongBinder sends the callback object itself, so the service can call into
			// this process through it; a null callback is written as a null binder.
			data.writeStrongBinder(callback);
			mRemote.transact(1004, data, reply, 0);
			reply.readException();
		} catch (Exception e) {
			//ignore
			e.printStackTrace();
		}finally {
			data.recycle();
			reply.recycle();
		}
 	}

  	public void unregisterCallback() throws RemoteException {
  		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.qualerix.service.account.RKAccountProxy");
			// Only the token is sent; the request carries no callback to identify what should be
			// removed.
			mRemote.transact(1005, data, reply, 0);
			reply.readException();
		} catch (Exception e) {
			//ignore
			e.printStackTrace();
		}finally {
			data.recycle();
			reply.recycle();
		}
   }

  	public void login2() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.qualerix.service.account.RKAccountProxy");
			mRemote.transact(1006, data, reply, 0);
			reply.readException();
		} catch (Exception e) {
			//ignore
			e.printStackTrace();
		}finally {
			data.recycle();
			reply.recycle();
		}
   }
}
