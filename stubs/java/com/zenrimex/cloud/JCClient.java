package com.zenrimex.cloud;

import android.content.Context;

/**
 * Stand-in for the client (login) class of the Juphoon JC SDK, renamed into this package. There is no
 * media cloud here: a login is reported to the callback as failed and the client stays logged out.
 */
public class JCClient {

    public static final int STATE_IDLE = 1;
    public static final int STATE_LOGINED = 3;

    /** Reason given to the callback: there is no media cloud to reach. */
    public static final int REASON_NOT_AVAILABLE = 1;

    private final JCClientCallback callback;

    private JCClient(JCClientCallback callback) {
        this.callback = callback;
    }

    public static JCClient create(Context context, JCClientCallback callback) {
        return new JCClient(callback);
    }

    public int getState() {
        return STATE_IDLE;
    }

    /** Starts a login; the result arrives at onLogin. */
    public boolean login(String userId, String password) {
        callback.onLogin(false, REASON_NOT_AVAILABLE);
        return true;
    }

    /** Logs out; false when not logged in. */
    public boolean logout() {
        return false;
    }
}
