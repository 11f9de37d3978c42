/*
 * Forwards log messages from React Native, under the JS name "LoggerModule", to LogUtil at the
 * level matching each method.
 */
package com.qualerix.mobile.appbase.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.qualerix.mobile.lib.base.util.LogUtil;

/**
 * 描述: ReactNative Log日志模块
 */
public class LoggerModule extends ReactContextBaseJavaModule {

    LoggerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "LoggerModule";
    }

    @ReactMethod
    public void error(String s) {
        LogUtil.error(s);
    }

    @ReactMethod
    public void warn(String s) {
        LogUtil.warn(s);
    }

    @ReactMethod
    public void info(String s) {
        LogUtil.info(s);
    }

    @ReactMethod
    public void log(String s) {
        // Goes to LogUtil.log, not to one of the named levels used by the other methods.
        LogUtil.log(s);
    }

    @ReactMethod
    public void debug(String s) {
        LogUtil.debug(s);
    }
}
