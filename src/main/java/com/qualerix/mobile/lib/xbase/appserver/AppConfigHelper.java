/*
 * Keeps one process-wide configuration bean and refreshes its binder settings from the service
 * with a GET to "/conf/app_config". The request sends a fixed configVersion parameter. fetchConfig
 * and updateConfigBackground both pass through a throttle that lets at most one request start in
 * any two-minute window, across all callers. A successful response is applied on a pool thread,
 * copying only its binder config into the held bean, and getBinderConfig reads from that bean. A
 * failed request clears the throttle timestamp so the next call can retry at once.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.bean.AppConfigBean;
import com.qualerix.mobile.lib.xbase.appserver.bean.BinderConfig;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.concurrent.atomic.AtomicLong;

/**
 * App 配置相关接口帮助类
 */
public class AppConfigHelper {

    private static volatile AppConfigHelper mInstance;

    /**
     * Time in milliseconds of the last request the throttle let through. 0 means there has been
     * none yet, or the last one failed.
     */
    private static AtomicLong lastRequestTime = new AtomicLong();

    // 2min
    private static final int REQUEST_TIME_INTERVAL = 2 * 60 * 1000;
    // 1
    private static final int TRUE = 1;
    // -1
    private static final int FALSE = -1;
    // app
    private static final String APP = "app";
    // media
    private static final String MEDIA = "media";

    /**
     * Starts as an empty bean, so getBinderConfig returns whatever that empty bean holds until the
     * first successful response is applied.
     */
    private AppConfigBean mConfig = new AppConfigBean();

    private AppConfigHelper() {
    }

    static AppConfigHelper getInstance() {
        if (null == mInstance) {
            synchronized (AppConfigHelper.class) {
                if (null == mInstance) {
                    mInstance = new AppConfigHelper();
                }
            }
        }
        return mInstance;
    }

    public void fetchConfig() {
        // Rebuilds the bean only when it is null; an existing bean keeps its current binder config
        // while the refresh runs.
        if (null == mConfig)
            mConfig = new AppConfigBean();
        updateConfigBackground();
    }

    public void updateConfigBackground() {
        if (!isCanRequestNetwork()) {
            Logger.d("The config Request time too short, so can't do it.");
            return;
        }

        Logger.d("Start to update the config for service.");
        HttpRequest.get().url(APPEnv.Companion.getAppServiceUrl() + AppServerConstant.Api.APP_CONFIG_API)
                .param(AppServerConstant.Key.KEY_CONFIG_VERSION, "1.4.0")
                .build()
                .enqueue(AppConfigBean.class, new HttpCallback<AppConfigBean>() {
                    @Override
                    public void onSucceed(final AppConfigBean configData) {
                        Logger.i("Get the config data succeed.");
                        ThreadPoolHelper.INSTANCE.threadExecute(new Runnable() {
                            @Override
                            public void run() {
                                if (null == configData)
                                    return;
                                // Only the binder config is copied from the response; any other
                                // fields of configData are dropped.
                                mConfig.setBinderConfig(configData.getBinderConfig());
                            }
                        });
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                        // Resetting to 0 makes the next isCanRequestNetwork check pass right away
                        // instead of waiting out the two minutes.
                        lastRequestTime.set(0);
                    }
                });
    }

    public BinderConfig getBinderConfig() {
        return mConfig.getBinderConfig();
    }

    /**
     * Static and synchronized, so reading and setting the timestamp happen as one step and two
     * racing callers cannot both pass. Example: last request at 1,000,000 ms. A call at 1,100,000
     * ms sees a gap of 100,000, which is within 120,000, and is refused. A call at 1,130,000 ms
     * passes and stores 1,130,000.
     */
    private static synchronized boolean isCanRequestNetwork() {
        Long currentTime = System.currentTimeMillis();
        Long preRequestTime = lastRequestTime.get();

        Logger.d("The requestTime: " + currentTime + " ;PreRequestTime: " + preRequestTime);
        boolean result = false;
        if ((currentTime - preRequestTime) <= REQUEST_TIME_INTERVAL) {
            result = false;
        } else {
            result = true;
            lastRequestTime.set(currentTime);
        }
        Logger.d("This is can request network?  " + result);
        return result;
    }
}
