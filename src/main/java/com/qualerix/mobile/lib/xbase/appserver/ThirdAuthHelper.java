/*
 * Handles third-party authorization for the current device against the app service: it fetches
 * oauth tokens and oauth info, saves and removes bindings, and posts authorization results to a
 * redirect URI taken from that info. Most methods build a request bean, serialize it to JSON, send
 * it through HttpRequest, and translate HttpCallback results into the caller's callback. When
 * device type, device id or user token are not passed in, they are read from RKDeviceCenter and
 * RKAccountCenter. initXMLY and initKuGou chain getThirdOauthInfo into SDK setup, so an SDK is
 * only configured after the server returns usable app id and secret values. The only shared state
 * is the lazily created singleton.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kugou.kgmusicsdk.KGMusicSDK;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.auth.ThirdOauthInfoBean;
import com.qualerix.mobile.skill.thirdlogin.model.ThirdOauthToken;
import com.qualerix.mobile.lib.xbase.appserver.bean.ThirdOauthBindBean;
import com.qualerix.mobile.lib.xbase.appserver.bean.ThirdOauthRequestBean;
import com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth.IUploadThirdAuthCallback;
import com.qualerix.mobile.network.http.callback.HttpCallback;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helper of third oauth.
 */

public class ThirdAuthHelper {

    /**
     * Volatile plus the double null check in getInstance: the check under the lock keeps two
     * racing threads from each building an instance, and volatile publishes the finished object to
     * threads that skip the lock.
     */
    private static volatile ThirdAuthHelper mInstance = null;

    /**
     * Codes raised locally for IUploadThirdAuthCallback failures, kept apart from server error
     * codes, which are forwarded unchanged.
     */
    private static final String TOKEN_INVALID = "TOKEN_INVALID";
    private static final String UPLOAD_FAILED = "UPLOAD_FAILED";

    public static ThirdAuthHelper getInstance() {
        if (null == mInstance) {
            synchronized (ThirdAuthHelper.class) {
                if (null == mInstance) {
                    mInstance = new ThirdAuthHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Query parameter names used by the redirect-URI request in uploadThirdAuthBind.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_INFO = "info";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DEVICE_TYPE_ID = "deviceTypeId";

    private ThirdAuthHelper() {
    }

    /**
     * Resolves the current device and fails with "-1" before any network call if there is no
     * device or its type id or id is empty. Otherwise it delegates to the four-argument overload.
     */
    public void getThirdOauthToken(String deviceType, RKCallback<ThirdOauthToken> callback) {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (null == currentDevice
                || TextUtils.isEmpty(currentDevice.getDeviceTypeId())
                || TextUtils.isEmpty(currentDevice.getId())
                ) {
            callback.onFailed("-1", "deviceTypeId or deviceId is empty");
            return;
        }
        getThirdOauthToken(deviceType, currentDevice.getDeviceTypeId(), currentDevice.getId(), callback);
    }

    public void getThirdOauthToken(String deviceType, String currentDeviceType, String currentDeviceId, RKCallback<ThirdOauthToken> callback) {
        // The current device's type id goes into the first constructor slot and the deviceType
        // argument into the second. That second slot is the same one getThirdOauthInfo fills with
        // the auth type.
        ThirdOauthRequestBean thirdOauthRequestBean = new ThirdOauthRequestBean(currentDeviceType, deviceType);
        thirdOauthRequestBean.setDeviceId(currentDeviceId);
        HttpRequest.post()
                .url(APPEnv.Companion.getAppServiceUrl() + "/v2.2/thirdParty/token/info")
                .jsonStr(JSONHelper.toJson(thirdOauthRequestBean))
                .callbackOnUiThread()
                .build()
                .enqueue(ThirdOauthToken.class, new HttpCallback<ThirdOauthToken>() {
                    @Override
                    public void onSucceed(ThirdOauthToken response) {
                        Logger.d("getThirdOauthToken success");
                        // A null response becomes a "-1" failure. The callback may be null, in
                        // which case every outcome is silently dropped.
                        if (response == null && callback != null) {
                            callback.onFailed("-1", "thirdOauthToken is empty");
                            return;
                        }
                        if (callback != null) {
                            callback.onSucceed(response);
                        }

                    }

                    @Override
                    public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                        Logger.e("thirdOauth failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                        if (callback != null) {
                            callback.onFailed(errorCode, errorMsg);
                        }

                    }
                });
    }


    /**
     * Get thirdOauth information from server.
     *
     * @param type       the type of third auth.
     * @param deviceType the type of device.
     * @param callback   the callback of method.
     */
    public void getThirdOauthInfo(String type, String deviceType,
                                  RKCallback<ThirdOauthInfoBean> callback) {
        // Unlike the token request, no device id is set here, so the lookup is keyed only by
        // device type and auth type.
        ThirdOauthRequestBean thirdOauthRequestBean = new ThirdOauthRequestBean(deviceType, type);
        HttpRequest.post()
                .url(APPEnv.Companion.getAppServiceUrl() + "/v2.1/thirdParty/oauth/info")
                .jsonStr(JSONHelper.toJson(thirdOauthRequestBean))
                .callbackOnUiThread()
                .build()
                .enqueue(ThirdOauthInfoBean.class, new HttpCallback<ThirdOauthInfoBean>() {
                    @Override
                    public void onSucceed(ThirdOauthInfoBean response) {
                        // The response is forwarded without a null check. initXMLY and initKuGou
                        // therefore validate it themselves before using it.
                        Logger.d("getThirdOauthInfo success");
                        if (callback != null) {
                            callback.onSucceed(response);
                        }
                    }

                    @Override
                    public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                        Logger.e("thirdOauth failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                        if (callback != null) {
                            callback.onFailed(errorCode, errorMsg);
                        }

                    }
                });
    }

    /**
     * upload the auth info
     *
     * @param type                the type of third auth.
     * @param info                the oauth info of callback.
     * @param thirdOauthInfoBean  the info of third auth oauth.
     * @param bindDeviceTypeValue the bind device type of third auth oauth.
     * @param callback            the callback of method.
     */
    public void uploadThirdAuthBind(@NonNull String type,
                                    @NonNull String info, @NonNull ThirdOauthInfoBean thirdOauthInfoBean,
                                    @NonNull String bindDeviceTypeValue,
                                    @NonNull IUploadThirdAuthCallback callback) {

        // The user token is checked before any request. If it is empty or null, the call fails
        // with TOKEN_INVALID as both code and message.
        String token = RKAccountCenter.Companion.getInstance().getUserToken();
        if (TextUtils.isEmpty(token)) {
            Logger.e("The token is invalid.");
            callback.onFailed(TOKEN_INVALID, TOKEN_INVALID);
            return;
        }
        // The target is the server-supplied baseRedirectUri rather than the app service base.
        // Unlike the app-service calls, this request does not call callbackOnUiThread.
        HttpRequest.get()
                .url(thirdOauthInfoBean.getBaseRedirectUri())
                .param(KEY_TOKEN, token)
                .param(KEY_TYPE, type)
                .param(KEY_INFO, info)
                .param(KEY_DEVICE_TYPE_ID, bindDeviceTypeValue)
                .build()
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSucceed(String response) {
                        Logger.d("Upload the thirdAuth info is complete. Data: " + response);
                        // A successful transport is not enough: the body's JSON "success" flag
                        // must be true. For example, a body of {"success":false} ends in
                        // UPLOAD_FAILED rather than onSucceed.
                        boolean isSuccess = JSONHelper.getBoolean(response, "success");
                        if (!isSuccess) {
                            Logger.w("The upload third auth data is invalid.");
                            callback.onFailed(UPLOAD_FAILED, "The upload third auth data is invalid.");
                        } else {
                            Logger.d("Upload the thirdAuth info is succeed. Data: " + response);
                            callback.onSucceed();
                        }
                    }

                    @Override
                    public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                        Logger.w("Upload the thirdAuth info is failed; errorCode: " + errorCode + " ;errorMsg : " + errorMsg);
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * upload the oauth info of callback
     */
    public void uploadThirdAuthCallback(@NonNull String code,
                                        @NonNull String state, @NonNull ThirdOauthInfoBean thirdOauthInfoBean,
                                        @NonNull IUploadThirdAuthCallback callback){
        // code and state are appended to baseRedirectUri as a literal query string. For example,
        // codes "abc" and "xyz" give base + "?code=abc&state=xyz".
        HttpRequest.get()
                .url(thirdOauthInfoBean.getBaseRedirectUri() + "?code=" + code + "&state=" + state)
                .build()
                .enqueue(new HttpCallback<String>() {
                    @Override
                    public void onSucceed(String response) {
                        Logger.d("Upload the thirdAuth info is complete. Data: " + response);
                        // The same rule as the bind upload applies: only a true "success" flag in
                        // the body counts as success.
                        boolean isSuccess = JSONHelper.getBoolean(response, "success");
                        if (!isSuccess) {
                            Logger.w("The upload thirdAuth data is invalid.");
                            callback.onFailed(UPLOAD_FAILED, "The upload third auth data is invalid.");
                        } else {
                            callback.onSucceed();
                        }
                    }

                    @Override
                    public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                        Logger.w("Upload the thirdAuth info is failed; errorCode: " + errorCode + " ;errorMsg : " + errorMsg);
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }


    /**
     * del the third auth
     */
    public void unbindThirdAuth(@NonNull String type, @NonNull VoidCallback callback) {
        // The device type comes from the current device, and the resulting bean carries no device
        // id. The response body is ignored, so any transport success counts as unbound.
        String bindDeviceTypeValue = RKDeviceCenter.Companion.getInstance().getCurrentDeviceType();
        ThirdOauthRequestBean thirdOauthRequestBean = new ThirdOauthRequestBean(bindDeviceTypeValue, type);
        HttpRequest.post()
                .url(APPEnv.Companion.getAppServiceUrl() + "/v2.1/thirdParty/unbind")
                .jsonStr(JSONHelper.toJson(thirdOauthRequestBean))
                .build()
                .enqueue(String.class, new HttpCallback<String>() {
                    @Override
                    public void onSucceed(String response) {
                        Logger.d(type + " unbindthirdauth success");
                        callback.onSucceed();
                    }

                    @Override
                    public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                        Logger.e(type + " unbindthirdauth failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }


    /**
     * Looks up oauth info for type "XMLY" and the current device type, and sets up the SDK only
     * when the response is non-null and isDataValid. Failures are only logged, because this method
     * has no callback.
     */
    public void initXMLY(Application application) {
        String type = "XMLY";
        String SPcurrentType = RKDeviceCenter.Companion.getInstance().getCurrentDeviceType();
        getThirdOauthInfo(type, SPcurrentType, new RKCallback<ThirdOauthInfoBean>() {
            @Override
            public void onSucceed(ThirdOauthInfoBean response) {
                if (response == null || !response.isDataValid()) {
                    Logger.d("The xmly thirdOauthInfoBean is null or invalid");
                    return;
                }
                initXMLYSdk(application, response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("initXMLY getThirdOauth failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
            }
        });
    }

    /**
     * Configures the CommonRequest singleton: the app key comes from baseAppId and the pack id
     * from the application package name, then init runs with baseAppSecret. HTTPS is switched on
     * only after init.
     */
    private void initXMLYSdk(Application application, ThirdOauthInfoBean thirdOauthInfoBean) {
        CommonRequest mXimalaya = CommonRequest.getInstanse();
        mXimalaya.setAppkey(thirdOauthInfoBean.getBaseAppId());
        mXimalaya.setPackid(application.getPackageName());
        mXimalaya.init(application, thirdOauthInfoBean.getBaseAppSecret());
        CommonRequest.getInstanse().setUseHttps(true);
    }


    /**
     * Convenience form for callers that do not need to know whether registration happened.
     */
    public void initKuGou() {
        initKuGou(null);
    }

    public void initKuGou(final VoidCallback callback) {
        String type = "KUGOU";
        String SPcurrentType = RKDeviceCenter.Companion.getInstance().getCurrentDeviceType();
        getThirdOauthInfo(type, SPcurrentType, new RKCallback<ThirdOauthInfoBean>() {
            @Override
            public void onSucceed(@Nullable ThirdOauthInfoBean response) {
                // Validity here means a non-empty app id and app secret, rather than the
                // isDataValid check that initXMLY uses.
                if (response == null
                        || TextUtils.isEmpty(response.getBaseAppId())
                        || TextUtils.isEmpty(response.getBaseAppSecret())) {
                    Logger.d("kugou thirdOauthInfoBean is null or invalid");
                    if (callback != null) {
                        callback.onFailed("-1", "kugou thirdOauthInfoBean is null or invalid");
                    }

                    return;
                }
                // Registers with the server's app id and secret plus the current device id,
                // passing empty strings for the last two arguments. The callback fires only after
                // this call returns.
                KGMusicSDK.sharedInstance().registerWithAppID(response.getBaseAppId()
                        , response.getBaseAppSecret(), RKDeviceCenter.Companion.getInstance().getCurrentDeviceId(), "", "");
                if (callback != null) {
                    callback.onSucceed();
                }

            }

            @Override
            public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                Logger.e("initKuGou getThirdOauth failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                if (callback != null) {
                    callback.onFailed(errorCode, errorMsg);
                }

            }
        });
    }


    /**
     * Resolves type id and id from the current device and fails with "-1" if either is missing,
     * quoting the device object in the message. Otherwise it delegates to the five-argument
     * overload.
     */
    public void uploadThirdAuthBind(@NonNull String type, @NonNull String accessToken, final VoidCallback callback) {

        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (null == currentDevice
                || TextUtils.isEmpty(currentDevice.getDeviceTypeId())
                || TextUtils.isEmpty(currentDevice.getId())
                ) {
            if (callback != null) {
                callback.onFailed("-1", "uploadThirdAuthBind device is empty: " + currentDevice);
            }
            return;
        }
        uploadThirdAuthBind(type, currentDevice.getDeviceTypeId(), currentDevice.getId(), accessToken, callback);


    }


    public void uploadThirdAuthBind(@NonNull String type, @NonNull String deviceType, @NonNull String deviceId, @NonNull String accessToken, final VoidCallback callback) {
        // Re-checks the device fields because this overload can also be called directly with
        // arbitrary values. An empty type or id fails with "-1" before any request is made.
        if (TextUtils.isEmpty(deviceType) || TextUtils.isEmpty(deviceId)) {
            if (callback != null) {
                callback.onFailed("-1", "uploadThirdAuthBind device is empty: " + deviceType + " " + deviceId);
            }
            return;
        }

        // Arguments go in the order device type, device id, auth type, access token. The bean is
        // then posted to the token save endpoint.
        ThirdOauthBindBean thirdOauthBindBean = new ThirdOauthBindBean(deviceType, deviceId, type, accessToken);
        HttpRequest.post()
                .url(APPEnv.Companion.getAppServiceUrl() + "/v2.1/thirdParty/token/save")
                .jsonStr(JSONHelper.toJson(thirdOauthBindBean))
                .callbackOnUiThread()
                .build()
                .enqueue(String.class, new HttpCallback<String>() {
                    // The response body is only logged. Any transport-level success is reported to
                    // the caller as a completed binding.
                    @Override
                    public void onSucceed(String response) {
                        Logger.d("uploadThirdAuthBind success data = " + response);
                        if (callback != null) {
                            callback.onSucceed();
                        }
                    }

                    @Override
                    public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                        Logger.e("uploadThirdAuthBind failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                        if (callback != null) {
                            callback.onFailed(errorCode, errorMsg);
                        }

                    }
                });
    }
}
