package com.zenrimex.cloud;

/**
 * Stand-in for the client callback of the Juphoon JC SDK (renamed into this package).
 */
public interface JCClientCallback {

    void onLogin(boolean result, int reason);
}
