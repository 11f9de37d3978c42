/*
 * Listens for connectivity-change broadcasts and, when NetworkUtils reports a connection, asks the
 * ChannelCenter singleton to start its service; other actions and disconnected states are ignored.
 */
package com.qualerix.mobile.appbase.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.qualerix.mobile.base.utils.NetworkUtils;
import com.qualerix.mobile.core.channel.ChannelCenter;
import com.qualerix.mobile.lib.base.util.Logger;

public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger.w("The intent is empty.");
            return;
        }

        String action = intent.getAction();
        Logger.d("The receiver Action: " + action);

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // This fires on every such broadcast while connected, not only on a transition, so
            // startService can be invoked many times.
            if (NetworkUtils.isConnect()) {
                Logger.d("The network is connect, so connect the Remote Channel.");
                ChannelCenter.Companion.getInstance().startService();
            }
        }
    }
}
