/*
 * Exposes app-level native functions to React Native under the JS name "AppModule". It can report
 * the current activity's intent URI, route to a URI, close the current React screen, report the
 * server environments, return the cached user's id and token, and forward tracking events. Methods
 * taking a Promise resolve with a string (JSON for getEnv and getUserInfo) or reject with a code;
 * the others return nothing to JS. The current activity comes from ActivityStack at the moment
 * each call runs.
 */
package com.qualerix.mobile.appbase.react;

import android.app.Activity;
import android.content.ContextWrapper;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.qualerix.mobile.appbase.router.UrlRouter;
import com.qualerix.mobile.appbase.mvp.ActivityStack;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.mvp.ReactActivity;
import com.qualerix.mobile.lib.base.json.JsonUtil;
import com.qualerix.mobile.lib.base.thread.ThreadManager;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.database.entity.User;
import com.qualerix.mobile.lib.xbase.AppConfig;
import com.qualerix.mobile.lib.xbase.account.RKAccountManager;
import com.qualerix.mobile.lib.xbase.config.ServerConfig;
import com.qualerix.mobile.lib.xbase.track.EventTracker;

import java.util.HashMap;

/**
 * module - AppModule.提供App相关的基础的方法.
 */
public class AppReactModule extends ReactContextBaseJavaModule {

    /**
     * Package-private, so instances can only be created from this package.
     */
    AppReactModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // The JS side reaches these methods through this exact module name.
        return "AppModule";
    }

    /**
     * 获取当前页面的 uri
     *
     * @param promise
     */
    @ReactMethod
    public void getUri(Promise promise) {
        LogUtil.debug("RN call native method - getUri()");
        BaseActivity activity = ActivityStack.getInstance().getCurrentActivity();
        // Having no activity and having an activity without a URI both reject with URI_EMPTY, so
        // JS cannot tell the two cases apart.
        if (activity == null) {
            LogUtil.error("The currentActivity is empty.");
            promise.reject("URI_EMPTY", "The uri is empty.");
        } else {
            Uri uri = activity.getIntentUri();
            if (uri == null) {
                LogUtil.error("The uri is empty.");
                promise.reject("URI_EMPTY", "The uri is empty.");
            } else {
                String result = uri.toString();
                LogUtil.debug("The uri: " + result);
                promise.resolve(result);
            }
        }
    }

    /**
     * NativeRouter nativeRouter()跳转到
     *
     * @param uri 要跳转的 uri
     */
    @ReactMethod
    public void nativeRouter(String uri) {
        LogUtil.debug("RN call native method - nativeRouter() ");
        // An empty or null URI is only logged; nothing reports the failure back to JS.
        if (TextUtils.isEmpty(uri)) {
            LogUtil.error("The uri is empty.");
        } else {
            ContextWrapper activity = ActivityStack.getInstance().getCurrentActivity();
            if (activity == null) {
                // Falls back to the application context, which is why the variable is typed as the
                // common supertype ContextWrapper.
                activity = AppConfig.getInstance().getContext();
            }
            LogUtil.info(getClass().getSimpleName() + " Begin to start activity Uri: " + uri);
            new UrlRouter.RouterBuilder(activity, uri).action("com.qualerix.action.ROUTER").start();
        }
    }

    /**
     * 关闭当前Activity
     */
    @ReactMethod
    public void close() {
        LogUtil.debug("RN call native method - close()");
        // The activity is looked up when the task runs on a ThreadManager thread, so it may not be
        // the one that was current when JS called. Only a ReactActivity is finished.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityStack.getInstance().getCurrentActivity();
                if (activity == null || !(activity instanceof ReactActivity)) {
                    LogUtil.debug("The activity is empty or is not ReactActivity");
                } else {
                    activity.finish();
                }
            }
        });
    }

    @ReactMethod
    public void getEnv(Promise promise) {
        LogUtil.debug("RN call native method.");
        // Resolves a JSON string with the keys "app" and "module", each holding the value of the
        // matching server environment.
        String result = JsonUtil.builder()
                .put("app", ServerConfig.getAppEnv().getValue())
                .put("module", ServerConfig.getModuleEnv().getValue())
                .build();
        LogUtil.debug("The env result: " + result);
        promise.resolve(result);
    }

    /**
     * 获取userInfo
     *
     * @param promise
     */
    @ReactMethod
    public void getUserInfo(Promise promise) {
        LogUtil.debug("RN call native method - getUserInfo()");
        User user = RKAccountManager.getInstance().getCachedUser();
        // A user that is missing or invalid rejects with USER_INVALID instead of returning partial
        // data.
        if (user == null || user.isInValid()) {
            LogUtil.error("The user is empty.");
            promise.reject("USER_INVALID", "The user is inValid.");
        } else {
            String result = JsonUtil.builder()
                    .put("id", user.getUserId())
                    .put("token", user.getAccessToken())
                    .build();
            // The result carries the access token, so only the user id is logged.
            LogUtil.debug("The userInfo id: " + user.getUserId());
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void event(String eventName, String properties) {
        LogUtil.debug("RN call native method. eventName: " + eventName + " ;Json: " + properties);
        // The properties string is parsed as JSON into a HashMap before it is passed to the
        // tracker.
        EventTracker.track(eventName, (HashMap) JsonUtil.fromJson(properties, HashMap.class));
    }
}
