/*
 * Client wrapper around a remote IRKEventBus that registers callbacks per action and sends events,
 * swallowing every RemoteException so callers see only a false result or nothing at all. Each
 * RKEventCallback is wrapped in a new Binder stub so the bus can call it from another process.
 */
package qualerix.os;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public class RKEventBus {
	
	public static RKEventBus asInterface(IBinder binder) {
		return new RKEventBus(IRKEventBus.Stub.asInterface(binder));
	}

	private RKEventBus(IRKEventBus eventBus) {
		_eventBus = eventBus;
	}

	/**
	 * Returns false when the remote call fails; registering the same callback twice creates two
	 * distinct wrapper binders.
	 */
	public boolean registerAction(String action, RKEventCallback callback) {
		WrapEventCallback wrapEventCallback = new WrapEventCallback(callback);
		boolean result = false;
		try {
			result = _eventBus.registerAction(action, wrapEventCallback);
		} catch (RemoteException e) {
		}
		
		return result;
	}

	public void unregisterAction(String action) {
		try {
			_eventBus.unregisterAction(action);
		} catch (RemoteException e) {
		}
	}

	public void sendEvent(String action, Bundle extra, int flag) {
		try {
			_eventBus.sendEvent(action, extra, flag);	
		} catch (RemoteException e) {
		}
		
	}

	private IRKEventBus _eventBus;

	private static class WrapEventCallback extends IRKEventCallback.Stub {
		private RKEventCallback _callback;
		public WrapEventCallback(RKEventCallback callback) {
			_callback = callback;
		}

		public void onReceive(String action, Bundle extra) {
			_callback.onReceive(action, extra);
		}
	}
}
