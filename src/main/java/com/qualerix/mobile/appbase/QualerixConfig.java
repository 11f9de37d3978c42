/*
 * Holds app-wide string constants for router intents, vendor naming, client credentials and log
 * destinations, read as QualerixConfig.NAME.
 */
package com.qualerix.mobile.appbase;

/**
 * 其他配置
 */
public interface QualerixConfig {

    String ROUTER_ACTION = "com.qualerix.action.ROUTER";

    String ROUTER_SCHEME = "qualerix";

    String VENDOR_NAME = "若琪";

    String VENDOR_BLE_PREFIX = "Qualerix";

    /**
     * A compile-time constant expression, so it always follows ROUTER_SCHEME.
     */
    String ROUTER_WEBVIEW_URI = ROUTER_SCHEME + "://webview/index";

    String MIHOME_APP_ID = "YOUR_MIHOME_APP_ID";

    /**
     * app客户端id
     */
    String CLIENT_ID = "YOUR_CLIENT_ID";

    /**
     * app客户端秘钥
     */
    String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    /**
     * access key
     */
    String CLIENT_ACCESS_KEY = "YOUR_ACCESS_KEY";
    String LOG_PROJECT = "mobile-app";
    String LOG_STORE = "app";


}
