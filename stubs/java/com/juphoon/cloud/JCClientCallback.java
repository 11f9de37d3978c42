package com.juphoon.cloud;

/**
 * Stand-in for the client callback of the Juphoon JC SDK.
 */
public interface JCClientCallback {

    void onLogin(boolean result, int reason);
}
