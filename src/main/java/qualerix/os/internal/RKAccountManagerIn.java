/*
 * Gives blocking or fire-and-forget access to the account service registered as "rk_account". In
 * async mode each operation is sent and reported as true. In sync mode a fresh SyncLoginCallback
 * is registered and the operation is issued. The caller's thread then waits on that callback for
 * its result, and the callback is unregistered in a finally block. Remote errors are caught and
 * never rethrown: sync calls show them as false and hasMaster as null.
 */
package qualerix.os.internal;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import qualerix.services.util.RemoteServiceHelper;

public class RKAccountManagerIn {
	private IRKAccountManagerInternal acc;
	public RKAccountManagerIn()
	{
		// The lookup runs once per instance, and every later call goes through this cached
		// reference.
		acc = (IRKAccountManagerInternal)RemoteServiceHelper.getService("rk_account");
	}
	/**
	 * Turns the service's asynchronous callbacks into values a waiting thread can read. Each
	 * result field holds -1 while pending, 0 for success and 1 for failure. A callback sets its
	 * field and calls notify under the same monitor that the getters wait on.
	 */
	private static class SyncLoginCallback extends IRKLoginCallback.Stub
	{
		private static final String TAG = "SyncLoginCallback";
		private int loginResult = -1;
		private int bindResult = -1;
		private int unbindResult = -1;
		@Override
		public void onLoginSuccessful()
		{
			Log.i(TAG, "login success");
			synchronized (SyncLoginCallback.this) {
				this.loginResult = 0;
				this.notify();
			}
		}

		@Override
		public void onLoginFailed()
		{
			Log.i(TAG, "login failed");
			synchronized (SyncLoginCallback.this) {
				this.loginResult = 1;
				this.notify();
			}
		}

		@Override
		public void onBindMasterSuccessful(String userId)
		{
			Log.i(TAG, "bind master success with "+userId);
			synchronized (SyncLoginCallback.this) {
				this.bindResult = 0;
				this.notify();
			}
		}

		@Override
		public void onBindMasterFailed(String userId)
		{
			Log.i(TAG, "bind master failed: "+userId);
			synchronized (SyncLoginCallback.this) {
				this.bindResult = 1;
				this.notify();
			}
		}

		@Override
		public void onUnbindMasterSuccessful()
		{
			Log.i(TAG, "unbind master success");
			synchronized (SyncLoginCallback.this) {
				this.unbindResult = 0;
				this.notify();
			}
		}

		@Override
		public void onUnbindMasterFailed()
		{
			Log.i(TAG, "unbind master failed");
			synchronized (SyncLoginCallback.this) {
				this.unbindResult = 1;
				this.notify();
			}
		}
		public synchronized boolean getLoginResult(int timeout)
		{
			// Checking before waiting means a result that arrived between issuing the call and
			// reaching here is still seen, since its notify has already happened.
			if(this.loginResult>= 0) return this.loginResult == 0;
			try {
				// Waits at most timeout milliseconds, or without limit when timeout is 0. A
				// negative timeout throws IllegalArgumentException and an interrupt throws
				// InterruptedException; both are caught, so the method returns false unless the
				// result was set. Any notify on this object ends the wait, including one from a
				// bind or unbind callback, and a result still at -1 then yields false.
				this.wait(timeout);
			}
			catch(Exception e) {}
			return this.loginResult == 0;
		}
		/**
		 * Same check-then-wait pattern as getLoginResult, applied to the bind result field.
		 */
		public synchronized boolean getBindResult(int timeout)
		{
			if(this.bindResult>= 0) return this.bindResult == 0;
			try {
				this.wait(timeout);
			}
			catch(Exception e) {}
			return this.bindResult == 0;
		}
		public synchronized boolean getUnbindResult(int timeout)
		{
			if(this.unbindResult>= 0) return this.unbindResult == 0;
			try {
				this.wait(timeout);
			}
			catch(Exception e) {}
			return this.unbindResult == 0;
		}
	}
	public boolean login(boolean sync, int timeout)
	{
		// Async mode returns true even when the remote call throws, so true means only that the
		// request was attempted.
		if(!sync) {
			try {
				this.acc.login();
			}
			catch(RemoteException re) {
			}
			return true;
		}
		// A new callback per call means a result left from an earlier operation cannot be read as
		// this one's.
		SyncLoginCallback callback = new SyncLoginCallback();
		boolean ret = false;
		try {
			this.acc.registerCallback(callback);
			this.acc.login();
			ret = callback.getLoginResult(timeout);
		}
		catch(RemoteException re) {
		}
		finally {
			try {
				// Unregistration runs on every path, including a timeout or a RemoteException from
				// the calls above.
				this.acc.unregisterCallback();
			}
			catch(RemoteException re) {
			}
		}
		return ret;
	}
	/**
	 * Same flow as login but issues login2 on the service. It also reads the login result field,
	 * so it completes through onLoginSuccessful or onLoginFailed.
	 */
	public boolean login2(boolean sync, int timeout)
	{
		if(!sync) {
			try {
				this.acc.login2();
			}
			catch(RemoteException re) {
			}
			return true;
		}
		SyncLoginCallback callback = new SyncLoginCallback();
		boolean ret = false;
		try {
			this.acc.registerCallback(callback);
			this.acc.login2();
			ret = callback.getLoginResult(timeout);
		}
		catch(RemoteException re) {
		}
		finally {
			try {
				this.acc.unregisterCallback();
			}
			catch(RemoteException re) {
			}
		}
		return ret;
	}
	public boolean bindMaster(String userId, boolean sync, int timeout)
	{
		if(!sync) {
			try {
				this.acc.bindMaster(userId);
			}
			catch(RemoteException re) {
			}
			return true;
		}
		SyncLoginCallback callback = new SyncLoginCallback();
		boolean ret = false;
		try {
			this.acc.registerCallback(callback);
			this.acc.bindMaster(userId);
			ret = callback.getBindResult(timeout);
		}
		catch(RemoteException re) {
		}
		finally {
			try {
				this.acc.unregisterCallback();
			}
			catch(RemoteException re) {
			}
		}
		return ret;
	}
	public boolean unbindMaster(String userId, boolean sync, int timeout)
	{
		if(!sync) {
			try {
				this.acc.unbindMaster(userId);
			}
			catch(RemoteException re) {
			}
			return true;
		}
		SyncLoginCallback callback = new SyncLoginCallback();
		boolean ret = false;
		try {
			this.acc.registerCallback(callback);
			this.acc.unbindMaster(userId);
			ret = callback.getUnbindResult(timeout);
		}
		catch(RemoteException re) {
		}
		finally {
			try {
				this.acc.unregisterCallback();
			}
			catch(RemoteException re) {
			}
		}
		return ret;
	}
	public void registerCallback(IBinder cb)
	{
		try {
			this.acc.registerCallback(cb);
		}
		catch(RemoteException re) {
		}
	}
	public void unregisterCallback()
	{
		try {
			this.acc.unregisterCallback();
		}
		catch(RemoteException re) {
		}
	}
	public String hasMaster()
	{
		try {
			return this.acc.hasMaster();
		}
		catch(RemoteException re) {
		}
		return null;
	}
}
