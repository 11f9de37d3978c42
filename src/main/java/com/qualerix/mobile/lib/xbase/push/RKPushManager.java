/*
 * Registers the device with the Alibaba Cloud push service and reports its push device id to the
 * app backend. startinitCloudChannel initializes the SDK and, once registration succeeds, stores
 * the device id and posts it to the backend from a pool thread. initCloudChannel rereads the id,
 * binds the given user id as the push account, posts the id again and registers the Xiaomi and
 * Huawei vendor channels. unregisterPushChannel unbinds the account and asks the backend to drop
 * the device. The registered flag and the last known device id are static atomics, so every caller
 * of the singleton shares them.
 */
package com.qualerix.mobile.lib.xbase.push;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.base.utils.KVMapParamsUtils;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class RKPushManager {

    private static final int REGISTER_PUSH_SERVICE_TIMEOUT = 7;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile RKPushManager mInstance;

    /**
     * Set to true at the start of each register method and again by a successful backend call, and
     * set to false by unregisterPushChannel.
     */
    private static final AtomicBoolean isRegisteredAtom = new AtomicBoolean(false);

    /**
     * Starts as an empty string and afterwards only receives non-empty ids, because
     * setMobileDeviceId drops empty values.
     */
    private static final AtomicReference<String> mobileDeviceIdAtom = new AtomicReference<>("");

    // Xiaomi Push
    private static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    private static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    private RKPushManager() {}

    public static RKPushManager getInstance() {
        // The outer null check skips locking once the instance exists; the inner check, made under
        // the lock, stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (RKPushManager.class) {
                if (mInstance == null) {
                    mInstance = new RKPushManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * 阿里云推送通道注册
     */
    public static void startinitCloudChannel(final Context context) {
        Logger.i("Start to init AliCloudChannel.");

        final CloudPushService pushService = PushServiceFactory.getCloudPushService();

        // The SDK is initialized with the context before register is called on the service object
        // fetched above.
        PushServiceFactory.init(context);

        // 注册推送通道
        pushService.register(context, new CommonCallback() {

            @Override
            public void onSuccess(String response) {
                Logger.i("AliCloudChannel register Succeed.");

                // The id lookup and the backend request run on a pool thread rather than inside
                // the SDK callback.
                ThreadPoolHelper.INSTANCE.threadExecute(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("Ali cloudChannel DeviceId: " + pushService.getDeviceId());
                        // If the SDK reports an empty id here, the previously stored id is kept.
                        getInstance().setMobileDeviceId(pushService.getDeviceId());

                        // Posts the id to the backend without binding a user account; account
                        // binding happens only in registerPushChannel.
                        getInstance().registerinitPushChannel();
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.e("AliCloudChannel register failed -- errorCode: " + errorCode + " ;errorMessage: " + errorMessage);
            }
        });
    }

    /**
     * 阿里云推送通道注册
     */
    public static void initCloudChannel(final Context context, final String userid) {


        // This method neither initializes nor registers the SDK; it reads the device id from the
        // service as it currently stands.
        CloudPushService pushService = PushServiceFactory.getCloudPushService();

        Logger.i("Start to register the userid initCloudChannel.");

        Logger.d("Ali cloudChannel DeviceId: " + pushService.getDeviceId());
        // An empty id leaves the stored one unchanged, so the backend request below may still
        // carry an id from an earlier registration.
        getInstance().setMobileDeviceId(pushService.getDeviceId());

        getInstance().registerPushChannel(userid);


        //小米通道注册
        Logger.i("Start to register the XiaoMi Push.");
        // The vendor channels are registered after the account binding and backend request have
        // been started, and neither call reports a result here.
        MiPushRegister.register(context, XIAOMI_APP_ID, XIAOMI_APP_KEY);

        // 华为通道注册
        Logger.i("Start to register the HuaWei Push.");
        HuaWeiRegister.register(context);
    }


    /**
     * 推送通道注册
     */
    public void registerPushChannel(String userid) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        Logger.d("Start to register userid the PushChannel to RAPI");

        // The flag turns true before the login check, so it is true even when the method returns
        // early without contacting the server.
        setRegistered(true);

        // An empty user token means no logged-in user, and then neither the account binding nor
        // the backend request happens.
        if (TextUtils.isEmpty(RKAccountCenter.Companion.getInstance().getUserToken())) {
            Logger.w("Currently not logged in. so do nothing.");
            return;
        }

        Logger.i("Start call to register the Push Channel.");

        // Binding is asynchronous and its outcome is only logged; the backend request below is
        // sent without waiting for it.
        pushService.bindAccount(userid, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.i("AliCloudChannel bindAccount register Succeed.");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.e("AliCloudChannel bindAccount register failed -- errorCode: " + errorCode + " ;errorMessage: " + errorMessage);
            }
        });


        Logger.e("registerPushChannel getMobileDeviceId: " + getMobileDeviceId());
        // The body carries the stored device id, or an empty string if none has been set, with the
        // device type fixed to ANDROID.
        final String postJson = KVMapParamsUtils.buildKvMap()
                .addStringParams("deviceId", getMobileDeviceId())
                .addStringParams("deviceType", "ANDROID")
                .build();

        // Callbacks arrive on the UI thread; a failure is only logged and leaves the registered
        // flag as it was.
        HttpRequest.post()
                .url(APPEnv.Companion.getAppServiceUrl() + "/v2/pushmessage/register")
                .jsonStr(postJson)
                .callbackOnUiThread()
                .build()
                .enqueue(String.class, new HttpCallback<String>() {

            @Override
            public void onSucceed(String response) {
                Logger.i("Register the Push Channel Succeed.");
                // Reasserts the flag, which was already set before the request was sent.
                RKPushManager.this.setRegistered(true);
            }

            @Override
            public void onFailed(String code, String message) {
                Logger.e("Register the Push Channel Failed.");
            }
        });
    }

    /**
     * 推送通道注册
     */
    public void registerinitPushChannel() {
        // The returned service is not used; this variant makes no bindAccount call and only sends
        // the backend registration.
        PushServiceFactory.getCloudPushService();
        Logger.d("Start to register the PushChannel to RAPI");

        // As in registerPushChannel, the flag turns true before the login check.
        setRegistered(true);

        if (TextUtils.isEmpty(RKAccountCenter.Companion.getInstance().getUserToken())) {
            Logger.w("Currently not logged in. so do nothing.");
            return;
        }

        Logger.i("Start call to register the Push Channel.");


        final String postJson = KVMapParamsUtils.buildKvMap()
                .addStringParams("deviceId", getMobileDeviceId())
                .addStringParams("deviceType", "ANDROID")
                .build();

        // Same endpoint and body as the request registerPushChannel sends after binding the
        // account.
        HttpRequest.post()
                .url(APPEnv.Companion.getAppServiceUrl() + "/v2/pushmessage/register")
                .jsonStr(postJson)
                .callbackOnUiThread()
                .build()
                .enqueue(String.class, new HttpCallback<String>() {

            @Override
            public void onSucceed(String response) {
                Logger.i("Register the Push Channel Succeed.");
                RKPushManager.this.setRegistered(true);
            }

            @Override
            public void onFailed(String code, String message) {
                Logger.e("Register the Push Channel Failed.");
            }
        });
    }

    /**
     * 反注册推送通道
     */
    public synchronized void unregisterPushChannel() {

        // The method is synchronized on the instance, but the SDK unbind and the backend request
        // both complete asynchronously after it returns.
        CloudPushService pushService = PushServiceFactory.getCloudPushService();

        // The flag is cleared before either request is sent, whether or not they later succeed.
        setRegistered(false);
        pushService.unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.i("AliCloudChannel unregister Succeed.");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.e("AliCloudChannel unregister failed -- errorCode: " + errorCode + " ;errorMessage: " + errorMessage);
            }
        });

        Logger.i("Start call to unRegister the Push Channel.");


        // The unregister request sends no JSON body, unlike the register request.
        HttpRequest.post()
                .url(APPEnv.Companion.getAppServiceUrl() + "/v2/pushmessage/unregister")
                .callbackOnUiThread()
                .build()
                .enqueue(String.class, new HttpCallback<String>() {

            @Override
            public void onSucceed(String response) {
                Logger.d("unRegister the Push Channel Succeed.");
            }

            @Override
            public void onFailed(String code, String message) {
                Logger.e("unRegister the Push Channel Failed.");
            }
        });
    }


    private boolean isRegistered() {
        Logger.i("current PushChannel state: " + (isRegisteredAtom.get() ? "Registered" : "Unregister"));

        return isRegisteredAtom.get();
    }

    private void setRegistered(boolean isRegistered) {
        // The old value returned by getAndSet is discarded, so this acts as a plain set; the log
        // reads the value back after the write.
        isRegisteredAtom.getAndSet(isRegistered);
        Logger.i("current PushChannel state updated: " + (isRegisteredAtom.get() ? "Registered" : "Unregister"));
    }



    private void setMobileDeviceId(String mobileDeviceId) {
        // Null or empty ids are dropped, so an earlier valid id is never overwritten by an empty
        // one.
        if (TextUtils.isEmpty(mobileDeviceId)) return;

        mobileDeviceIdAtom.getAndSet(mobileDeviceId);
        Logger.i("Set the mobile DeviceID: " + mobileDeviceIdAtom.get());
    }

    private String getMobileDeviceId() {
        Logger.i("Get the mobile DeviceID: " + mobileDeviceIdAtom.get());

        // Returns an empty string when no id has been stored yet.
        return !TextUtils.isEmpty(mobileDeviceIdAtom.get()) ? mobileDeviceIdAtom.get() : "";
    }
}
