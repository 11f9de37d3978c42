/*
 * Mutable settings for LOGClient: thread pool size, timeouts, retry count, failure caching and
 * network policy. LOGClient reads pool size, timeouts and caching once, in its constructor. It
 * reads the retry count and the network policy again on every post, so only changes to those two
 * reach a client that already exists.
 */
package com.qualerix.mobile.log.alilog;

public class ClientConfiguration {

    /**
     * Which networks may carry posts.
     */
    public enum NetworkPolicy {
        WWAN_OR_WIFI,
        /**
         * Posts go out only over a connected active Wi-Fi network; otherwise each post fails
         * before any request is sent.
         */
        WIFI_ONLY
    }

    private int maxConcurrentRequest = Constants.DEFAULT_BASE_THREAD_POOL_SIZE;
    /**
     * Milliseconds, used as both the read and the write timeout, so 15 * 1000 gives 15 seconds for
     * each.
     */
    private int socketTimeout = 15 * 1000;
    private int connectionTimeout = 15 * 1000;
    /**
     * Extra attempts after the first, made for server errors and I/O failures.
     */
    private int maxErrorRetry = Constants.DEFAULT_RETRY_COUNT;
    private boolean cachable = false;
    private NetworkPolicy connectType = NetworkPolicy.WWAN_OR_WIFI;

    public int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    /**
     * When on, a post that fails is kept in the local database and sent again after the next
     * successful post.
     */
    public boolean isCachable() {
        return cachable;
    }

    public void setCachable(boolean cachable) {
        this.cachable = cachable;
    }

    public NetworkPolicy getConnectType() {
        return connectType;
    }

    public void setConnectType(NetworkPolicy connectType) {
        this.connectType = connectType;
    }
}
