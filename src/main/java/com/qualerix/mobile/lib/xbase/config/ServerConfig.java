/*
 * Eager singleton; the URL is fetched from APPEnv on each call rather than stored, so it reflects
 * the environment at call time.
 */
package com.qualerix.mobile.lib.xbase.config;

import com.qualerix.mobile.base.env.APPEnv;

/**
 * 旧版页面读的服务地址，取自当前环境（{@link APPEnv}）
 */
public class ServerConfig {

    private static final ServerConfig INSTANCE = new ServerConfig();

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    /** HomeBase H5 页面的根地址 */
    public String getH5BaseUrl() {
        return APPEnv.Companion.getHomebaseH5Url();
    }
}
