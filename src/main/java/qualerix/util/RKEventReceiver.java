/*
 * Dispatches received broadcasts to handler methods chosen by action name. registerEvent adds the
 * action to a filter and maps it to a reflected method. install registers the receiver with that
 * filter, and onReceive looks up the method for each intent's action and calls it with an RKEvent
 * wrapping the intent.
 */
package qualerix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;

public class RKEventReceiver extends BroadcastReceiver{
	private static final String TAG = "RKEventReceiver";
	private HashMap<String, Method> _intentHandlers = new HashMap<String, Method> ();
	private IntentFilter _filter = new IntentFilter ();
	
	public static class RKEvent {
		private Intent _intent;
		
		public RKEvent (Intent intent) {
			this._intent = intent;
		}
		
		public String name() {
			return this._intent.getAction();
		}
		
		public String getStringParam (String key) {
			return this._intent.getStringExtra(key);
		}
		
		public int getIntParam (String key, int defValue) {
			return this._intent.getIntExtra(key, defValue);
		}
		
		public boolean getBooleanParam (String key, boolean defValue) {
			return this._intent.getBooleanExtra(key, defValue);
		}
	}
	
	public boolean registerEvent (String name, String handlerName) {
		
		Method m = null;
		try {
			// getDeclaredMethod finds only methods declared in the runtime class itself that take
			// exactly one RKEvent parameter; inherited handlers are not found.
			m = this.getClass().getDeclaredMethod(handlerName, RKEvent.class);
			m.setAccessible(true);
		} catch (NoSuchMethodException e) {
			Log.w(TAG, "not found event handler method " + handlerName);
			return false;
		}
		
		this._filter.addAction(name);
		// Registering the same name again replaces the earlier handler.
		this._intentHandlers.put(name, m);
		return true;
		
	}
	
	public void install (Context ctx) {
		// Call after registerEvent so the filter holds the wanted actions.
		ctx.registerReceiver(this, this._filter);
	}

	@Override
	public void onReceive (Context ctx, Intent intent) {

		String action = intent.getAction();
		Log.i (TAG, "receive intent " + action);
		Method m = this._intentHandlers.get(action);
		if (m == null) {
			Log.d (TAG, "no handler for action " + action + ", discard");
		} else {
			try {
				m.invoke(this, new RKEvent (intent));
			} catch (Exception e) {
				// Exceptions thrown by the handler arrive wrapped by invoke and are only printed.
				e.printStackTrace();
			}
		}
	}
}
