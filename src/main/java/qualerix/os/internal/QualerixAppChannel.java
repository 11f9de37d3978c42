/*
 * Wraps a Binder-backed IRKAppChannel so callers can send broadcast, module-targeted and widget
 * messages without handling remote errors themselves. Instances come only from asInterface,
 * because the constructor is private and the raw binder must be converted first.
 */
package qualerix.os.internal;

import android.os.IBinder;
import android.os.RemoteException;

public class QualerixAppChannel {

	private IRKAppChannel _appChannel;

	public static QualerixAppChannel asInterface(IBinder binder) {
		IRKAppChannel irk = IRKAppChannel.Stub.asInterface(binder);
		return new QualerixAppChannel(irk);
	}

	private QualerixAppChannel(IRKAppChannel channel) {
		this._appChannel = channel;
	}

	/**
	 *  广播消息
	 */
	public void sendTopicMessage(String uri, String msg) {
		// Catches every Exception, not just RemoteException, so runtime errors from the channel
		// are printed and swallowed here, unlike in the two methods below.
		try {
			this._appChannel.sendTopicMessage(uri, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 *  发送给指定模块
	 */
	public void sendMessage(String signal, String msg) {
		try {
			this._appChannel.sendMessage(signal, msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 *  发送给widget
	 */
	public void sendWidgetMessage(String msg) {

		try {
			this._appChannel.sendWidgetMessage(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
