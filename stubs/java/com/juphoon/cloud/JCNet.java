package com.juphoon.cloud;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the network state class of the Juphoon JC SDK, read from the
 * system's connectivity service.
 */
public class JCNet {

    private final Context context;

    private JCNet(Context context) {
        this.context = context.getApplicationContext();
    }

    public static JCNet create(Context context) {
        return new JCNet(context);
    }

    public boolean hasNet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
