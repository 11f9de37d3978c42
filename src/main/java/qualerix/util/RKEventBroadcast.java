/*
 * Builds and sends one broadcast Intent at a time: prepare creates it from an action name,
 * addParam attaches extras, and broadcast sends it and clears it.
 */
package qualerix.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RKEventBroadcast {
	private Context context;
	private Intent intent;
	
	public RKEventBroadcast (Context ctx) {
		this.context = ctx;
	}
	
	public void prepare (String event) {
		this.intent = new Intent(event);
	}
	
	public void broadcast () {
		if (this.intent != null) {
			Log.i ("RKEventBroadcast", "broad cast intent " + this.intent.getAction());
			this.context.sendBroadcast(this.intent);
			// Clearing turns a second broadcast, or any addParam, into a no-op until prepare is
			// called again.
			this.intent = null;
		}
	}
	
	public void addParam (String key, int value) {
		if (this.intent != null) {
			this.intent.putExtra(key, value);
		}
	}
	
	public void addParam (String key, boolean value) {
		if (this.intent != null) {
			this.intent.putExtra(key, value);
		}
	}
	
	public void addParam (String key, String value) {
		if (this.intent != null) {
			this.intent.putExtra(key, value);
		}
	}
	
}
