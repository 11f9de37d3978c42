/*
 * Hosts a Flutter page inside an Android activity, with the page taken from the router query
 * parameter of the launching intent's data URI. A method channel lets the Flutter side ask for app
 * info, navigation, payment, proxy settings and downloads. Each call name is mapped to a Method
 * constant and answered with a map holding its payload under the "data" key. The login route is
 * answered later from onActivityResult, using the Result kept in methodResult.
 */
package com.qualerix.mobile.flutter.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.qualerix.mobile.appbase.activity.RKActivityManager;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.base.utils.SystemUtils;
import com.qualerix.mobile.base.utils.UUIDUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.network.http.adapter.AppServerHttpAdapter;
import com.qualerix.mobile.router.Router;

import io.flutter.facade.Flutter;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Flutter容器Activity
 */
public class ContainerActivity extends AppCompatActivity {
    /**
     * These names must match the ones used on the Flutter side exactly, or the two ends won't
     * connect.
     */
    private static final String RKMethodBridgeName = "com.qualerix.app/method_bridge";
    private static final String RKEventBridgeName  = "com.qualerix.app/event_bridge";
    /**
     * Key under which every reply map carries its payload.
     */
    private static final String DATA               = "data";
    /**
     * Request code that ties the login route, started for a result, to its answer in
     * onActivityResult.
     */
    private static final int    ROUTER_KUGOU       = 9001;
    private FlutterView             flutterView;
    /**
     * Pending Flutter result for the login route, held until onActivityResult completes it and
     * reset to null afterwards.
     */
    private MethodChannel.Result    methodResult   = null;

    /**
     * Back is handed to the Flutter navigator through popRoute instead of closing the activity;
     * the super call is reached only when no Flutter view exists.
     */
    @Override public void onBackPressed() {
        if (flutterView == null) {
            super.onBackPressed();
        } else {
            flutterView.popRoute();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String router = null;
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // E.g. data ending in ?router=home gives "home", and a missing parameter gives
                // null.
                router = data.getQueryParameter("router");
            }
        }

        // An empty or missing route shows a not-found toast and closes the activity without
        // building any Flutter view.
        if (TextUtils.isEmpty(router)) {
            // 404
            Toast.makeText(ContainerActivity.this, "未找到对应页面", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        flutterView = Flutter.createView(ContainerActivity.this, getLifecycle(), router);

        setContentView(flutterView);

        MethodChannel methodChannel = new MethodChannel(flutterView, RKMethodBridgeName);
        methodChannel.setMethodCallHandler(
                (MethodCall methodCall, MethodChannel.Result result) -> {
                    Logger.d("onMethodCall: " + methodCall + ", " + result);
                    // Unknown or null names become UNKNOWN and fall through to notImplemented.
                    ContainerActivity.Method method = ContainerActivity.Method.from(methodCall.method);
                    HashMap<String, Object> reply = new HashMap<>();
                    switch (method) {
                        case APP_VERSION: {
                            reply.put(DATA, AppCenter.Companion.getInfo().getVersionCode());
                            result.success(reply);
                            break;
                        }
                        case POP: {
                            finish();
                            result.success(reply);
                            break;
                        }
                        case ROUTER: {
                            String route = (String) methodCall.arguments;
                            // This one route needs an answer from the started screen, so the
                            // Result is stored and completed in onActivityResult instead of here.
                            // Every other route is started and acknowledged at once with an empty
                            // map.
                            if ("qualerix://settings/account/kugou/login".equals(route)) {
                                methodResult = result;
                                new Router.Builder(this, route).startForResult(ROUTER_KUGOU);
                            } else {
                                new Router.Builder(this, route).start();
                                result.success(reply);
                            }
                            break;
                        }
                        case APP_SERVEER: {
                            reply.put(DATA, APPEnv.Companion.getAppServiceUrl());
                            result.success(reply);
                            break;
                        }
                        case COMMON_HEADERS: {
                            reply.put(DATA, new AppServerHttpAdapter().commonHeaders(null));
                            result.success(reply);
                            break;
                        }
                        case ALI_VERSION: {
                            reply.put(DATA, new PayTask(this).getVersion());
                            result.success(reply);
                            break;
                        }
                        case IS_ALI_PAY_INSTALLED: {
                            reply.put(DATA, SystemUtils.INSTANCE.isAlipayAvailable());
                            result.success(reply);
                            break;
                        }
                        case ALI_PAY: {
                            String orderInfo = methodCall.argument("order");
                            Logger.d("orderInfo: " + orderInfo);
                            // payV2 returns the payment outcome directly, so the call waits for
                            // the flow to finish. It runs on the shared pool to keep that wait off
                            // the UI thread, and the reply goes back through runOnUiThread because
                            // method channel results belong on the platform thread.
                            ThreadPoolHelper.INSTANCE.threadSubmit(() -> {
                                PayTask alipay = new PayTask(this);
                                Map<String, String> payResult = alipay.payV2(orderInfo, true);
                                Logger.d("payResult:" + payResult);
                                // The lambda captures reply and fills it only after payment, so
                                // the break below leaves the Flutter call pending until then.
                                reply.put(DATA, payResult);
                                runOnUiThread(() -> result.success(reply));
                            });
                            break;
                        }
                        case PROXY: {
                            String proxyHost = null;
                            int proxyPort = -1;
                            boolean useProxy = false;
                            // From API 14 on, the proxy is read from the JVM system properties;
                            // older releases use the android.net.Proxy getters.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                proxyHost = System.getProperty("http.proxyHost");
                                String proxyPortString = System.getProperty("http.proxyPort");
                                // An unset property yields null, which parseInt rejects with
                                // NumberFormatException, so the port stays -1.
                                try {
                                    proxyPort = Integer.parseInt(proxyPortString);
                                } catch (NumberFormatException ignored) {

                                }
                            } else {
                                proxyHost = Proxy.getHost(this);
                                proxyPort = Proxy.getPort(this);
                            }
                            // Both parts are needed; e.g. a host with no port keeps the port at
                            // -1, so useProxy is false.
                            useProxy = proxyHost != null && proxyPort != -1;
                            // Without a proxy, the reply is sent with no data key at all rather
                            // than with useProxy=false.
                            if (useProxy) {
                                HashMap<String, Object> data = new HashMap<>();
                                data.put("useProxy", useProxy);
                                data.put("host", proxyHost);
                                data.put("port", proxyPort);
                                reply.put(DATA, data);
                            }
                            Logger.i("proxy: " + reply);
                            result.success(reply);
                            break;
                        }
                        case DOWNLOAD: {
                            String downloadUrl = (String) methodCall.arguments;
                            // An empty URL is acknowledged with an empty reply, and the return
                            // ends only this handler invocation.
                            if (TextUtils.isEmpty(downloadUrl)) {
                                result.success(reply);
                                return;
                            }
                            // 发起下载
                            String downloadName = UUIDUtils.generateUUID();
                            // Each download gets a freshly generated UUID as its name, so repeated
                            // downloads of the same URL don't share a name.
                            RKActivityManager.getInstance().download(downloadUrl, downloadName);
                            break;
                        }
                        default:
                            result.notImplemented();
                            break;
                    }
                }
        );

        EventChannel eventChannel = new EventChannel(flutterView, RKEventBridgeName);
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override public void onListen(Object arguments, EventChannel.EventSink events) {
            }

            @Override public void onCancel(Object arguments) {

            }
        });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request code completes the stored Result, and only if one is pending, so
        // an unrelated result or a second delivery is ignored.
        if (requestCode == ROUTER_KUGOU && methodResult != null) {
            Map<String, Object> loginResult = new HashMap<>();
            // Any result other than RESULT_OK, including a cancel, reports false.
            loginResult.put("kugouLogin", Activity.RESULT_OK == resultCode);
            Map<String, Object> reply = new HashMap<>();
            reply.put(DATA, loginResult);
            methodResult.success(reply);
            methodResult = null;
        }
    }

    /**
     * Maps the method names sent over the channel to the cases handled in onCreate; names must
     * match exactly, case included.
     */
    enum Method {
        APP_VERSION("appVersion"),
        ROUTER("router"),
        POP("pop"),
        APP_SERVEER("appServer"),
        COMMON_HEADERS("commonHeaders"),
        ALI_PAY("ali_pay"),
        ALI_VERSION("ali_version"),
        IS_ALI_PAY_INSTALLED("ali_isAliPayInstalled"),
        PROXY("proxy"),
        DOWNLOAD("download"),
        UNKNOWN("");

        /**
         * Filled once in the static block from every constant, so each lookup is a single hash
         * get; UNKNOWN's empty name maps to itself.
         */
        private static final HashMap<String, ContainerActivity.Method> map = new HashMap<>();
        private final        String                                    method;

        static {
            for (ContainerActivity.Method value : ContainerActivity.Method.values()) {
                map.put(value.method, value);
            }
        }

        /**
         * Returns UNKNOWN instead of null for any name not in the table, including null, so the
         * switch in onCreate always has a case to hit.
         */
        @NotNull static ContainerActivity.Method from(String method) {
            ContainerActivity.Method value = map.get(method);
            return value == null ? UNKNOWN : value;
        }

        Method(String method) {
            this.method = method;
        }
    }
}
