/*
 * Exposes a React Native bridge module named "LoginModule" with a single call, login. login passes
 * the account name and password to RKAccountManager's password login. Whichever LoginCallback
 * method then fires builds a DebugReactResponse and sends it to the JavaScript callback as JSON.
 * On success only the success flag is set; on failure the error code and message are filled in.
 */
package com.qualerix.mobile.debug.react;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.account.RKAccountManager;
import com.qualerix.mobile.lib.xbase.account.callback.LoginCallback;

@SuppressWarnings("unused")
public class DebugLoginModule extends ReactContextBaseJavaModule {

    /**
     * getName returns this, and JavaScript finds the module under it in the bridge's native module
     * registry.
     */
    private static final String LOGIN_MODULE_NAME = "LoginModule";

    public DebugLoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return LOGIN_MODULE_NAME;
    }

    /**
     * 登录接口
     *
     * @param name     账号
     * @param password 密码
     */
    @SuppressWarnings("unused")
    @ReactMethod
    public void login(String name, String password, final Callback callback) {
        // The login result arrives asynchronously, so the JavaScript callback is answered from
        // inside the LoginCallback and not when login returns.
        RKAccountManager.getInstance().loginByPassword(name, password, new LoginCallback() {
            @Override
            public void onLoginSuccess() {
                LogUtil.debug("onLoginSuccess is called.");
                // The success response carries isSuccess true and leaves the error fields and data
                // null.
                DebugReactResponse.newBuilder().success()
                        .build()
                        .callbackSelf(callback);
            }

            @Override
            public void onLoginFailed(String errorCode, String errorMessage) {
                LogUtil.error(" loginFailed errorCode=" + errorCode + " errorMsg=" + errorMessage);
                // The account manager's error code and message are passed through unchanged, so
                // JavaScript sees the same values that were logged.
                DebugReactResponse.newBuilder().failure()
                        .withErrorCode(errorCode)
                        .withErrorMsg(errorMessage)
                        .build()
                        .callbackSelf(callback);
            }
        });
    }
}
