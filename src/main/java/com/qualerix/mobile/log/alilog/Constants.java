package com.qualerix.mobile.log.alilog;

/**
 * Every field is a compile-time constant, so code that reads one gets the value inlined and must
 * be recompiled when it changes.
 */
public final class Constants {

    public static final String APPLICATION_JSON = "application/json";
    public static final String SIGNATURE_METHOD = "hmac-sha1";
    public static final String API_VERSION = "0.6.0";
    public static final String COMPRESSTYPE_DEFLATE = "deflate";
    /**
     * SDK version
     */
    public static final String SDK_VERSION = "2.0.0";
    /**
     * Default base thread pool count.
     */
    public final static int DEFAULT_BASE_THREAD_POOL_SIZE = 5;
    /**
     * Default Retry count
     */
    public final static int DEFAULT_RETRY_COUNT = 2;
    /**
     * sqlite db name
     */
    public final static String DB_NAME = "slslog";
}
