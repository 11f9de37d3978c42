package com.juphoon.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the client (login) class of the Juphoon JC SDK. The media
 * cloud here ({@link JCCloud}) keeps no accounts of its own: it takes the user id the app logs in with,
 * so a login with a user id succeeds and one without is refused. The result reaches the callback on the
 * main thread, as the SDK's callbacks do.
 */
public class JCClient {

    public static final int STATE_IDLE = 1;
    public static final int STATE_LOGINED = 3;

    /** Reason given to the callback: there is no user id to log in with. */
    public static final int REASON_NOT_AVAILABLE = 1;

    /** The user id of the client that is logged in; null when none is. */
    private static String loggedInUser;

    private final JCClientCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int state = STATE_IDLE;

    private JCClient(JCClientCallback callback) {
        this.callback = callback;
    }

    public static JCClient create(Context context, JCClientCallback callback) {
        return new JCClient(callback);
    }

    /** The user id the app is logged in to the media cloud with; null when it is not. */
    static synchronized String loggedInUser() {
        return loggedInUser;
    }

    public int getState() {
        return state;
    }

    /** Starts a login; the result arrives at onLogin. False when the request is not taken. */
    public boolean login(String userId, String password) {
        if (userId == null || userId.isEmpty()) {
            main.post(() -> callback.onLogin(false, REASON_NOT_AVAILABLE));
            return true;
        }
        state = STATE_LOGINED;
        synchronized (JCClient.class) {
            loggedInUser = userId;
        }
        main.post(() -> callback.onLogin(true, 0));
        return true;
    }

    /** Logs out; false when not logged in. */
    public boolean logout() {
        if (state != STATE_LOGINED) {
            return false;
        }
        state = STATE_IDLE;
        synchronized (JCClient.class) {
            loggedInUser = null;
        }
        return true;
    }
}
