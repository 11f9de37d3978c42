/*
 * Starts the app process: MultiDex is installed first, then onCreate sets the static instance and
 * initialises swipe-back handling and routing in every process. The leak analyzer's process stops
 * there. Other processes set up the push channel, tied to the user id when a token is stored, and
 * then stop unless the process name equals the package name. Only the main process goes on to
 * register activity callbacks, fill AppCenter with app and router info, start the base libraries
 * and the Flutter engine, record notification state, queue background preloads and start crash
 * reporting.
 */
package com.qualerix.mobile;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import anet.channel.util.Utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.juphoon.cloud.room.AliveJobService;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.qualerix.mobile.account.app.helper.AccountHelper;
import com.qualerix.mobile.appbase.activity.RKActivityManagerCallbacks;
import com.qualerix.mobile.appbase.network.HttpDNS;
import com.qualerix.mobile.appbase.ut.RKUTDelegate;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.app.AppInfo;
import com.qualerix.mobile.base.app.RouterInfo;
import com.qualerix.mobile.base.app.ThirdPartyAppInfo;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.base.utils.AppUtils;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.iot.RKIoTModule;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager;
import com.qualerix.mobile.lib.xbase.media.RKMediaManager;
import com.qualerix.mobile.lib.xbase.push.RKPushManager;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.skill.media.helper.MediaEventHelper;
import com.qualerix.mobile.skill.thirdlogin.RKThirdCenter;
import com.qualerix.mobile.skill.thirdlogin.ThirdAuthExtensionsKt;
import com.qualerix.mobile.viewcomponent.utils.NotificationsUtils;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;

import io.flutter.view.FlutterMain;

public class QualerixApplication extends Application {

    /**
     * Null until onCreate runs; getContext and getInstance both return this field.
     */
    private static QualerixApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        Logger.i("MultiDex install.");
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded by any later startup code.
        MultiDex.install(this);
    }

    public static QualerixApplication getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        Logger.i("QualerixMobile Start.");
        super.onCreate();
        // Set before the init calls below so code they reach can already get the application.
        instance = this;
        QMUISwipeBackActivityManager.init(this);
        ARouter.init(this);
        // The analyzer process returns before LeakCanary.install and all later setup.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            Logger.e("LeakCanary isInAnalyzerProcess ,so can't init Application.");
            return;
        }
        LeakCanary.install(this);
        RKPushManager.startinitCloudChannel(this);
        // The push channel is tied to a user id only when a non-empty token is stored.
        if (!TextUtils.isEmpty(RKAccountCenter.Companion.getInstance().getUserToken())) {
            RKPushManager.initCloudChannel(this, RKAccountCenter.Companion.getInstance().getUserId());
        }
        String processName = AppUtils.getProcessName(this);
        // A null or empty process name is also treated as a non-main process.
        if (TextUtils.isEmpty(processName) || !processName.equals(getPackageName())) {
            Logger.w("This is not the Main process，so can't to init some lib.");
            return;
        }
        Logger.i("This is the Main process，so init some lib.");
        registerActivityLifecycleCallbacks(new RKActivityManagerCallbacks());
        initAPPCenter();
        initSomeLibrary();
        FlutterMain.startInitialization(this);
        // ensureInitializationComplete blocks until Flutter's startup work has finished, so
        // everything after it in onCreate runs only once Flutter is ready.
        FlutterMain.ensureInitializationComplete(this, null);
        initThirdPartyAppInfo();
        recordPushStatus();
        preloadSomeData();
        // Touch the helper so it gets initialized before media volume is read
        MediaEventHelper helper = MediaEventHelper.INSTANCE;
        RKMediaManager.volume();
        AliveJobService.start(this);
        initBugly();
    }

    private void initBugly() {
        Logger.i("initBugly");
        // Crash reporting is first initialised with the debug flag on and no strategy, then again
        // below with a strategy.
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", true);
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = Utils.getProcessName(this, android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Reports upload when the process name cannot be found or matches the package name.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        //bugly 初始化库
        CrashReport.initCrashReport(context, "BUGLY_APP_ID", false, strategy);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.d("onTrimMemory, level: " + level);
    }

    public static QualerixApplication getInstance() {
        return instance;
    }

    /**
     * debug and openLog are on only if DEBUG or BETA_FLAG is true; with both false in BuildConfig,
     * both are off.
     */
    private void initAPPCenter() {
        AppInfo appInfo = new AppInfo.Builder()
                .versionName(BuildConfig.VERSION_NAME)
                .versionCode(BuildConfig.VERSION_CODE)
                .flavor(BuildConfig.FLAVOR)
                .buildType(BuildConfig.BUILD_TYPE)
                .appId(BuildConfig.APPLICATION_ID)
                .appKey("APP_KEY_PLACEHOLDER")
                .appSecret("APP_SECRET_PLACEHOLDER")
                .appAccessKey("APP_ACCESS_KEY_PLACEHOLDER")
                .vendorName("若琪")
                .vendorBlePrefix("Qualerix")

                .debug(isDebug() || isShowBetaFlag())
                .openLog(isDebug() || isShowBetaFlag())
                .logProject("mobile-app")
                .logStore("app")
                .build();

        // Version, flavor, build type and id all come from BuildConfig, so they follow the build.
        AppCenter.Companion.setInfo(appInfo);

        RouterInfo routerInfo = new RouterInfo.Builder()
                .routerScheme("qualerix")
                .routerAction("com.qualerix.action.ROUTER")
                .routerWebviewUri("qualerix://webview/index")
                .build();

        AppCenter.Companion.setRouterInfo(routerInfo);

    }

    private void initSomeLibrary() {
        // The core library starts first, and the DNS resolver is registered before
        // BaseLibrary.initialize runs.
        com.qualerix.mobile.core.BaseLibrary.Companion.initialize(this, BuildConfig.DEBUG);
        BaseLibrary.registerDNS(HttpDNS.initialize());
        BaseLibrary.initialize(this, BuildConfig.DEBUG);
        BaseLibrary.initUT(new RKUTDelegate());
    }

    private void initThirdPartyAppInfo() {
        ThirdPartyAppInfo xiaoMiIoTAppInfo = new ThirdPartyAppInfo.Builder()
                .miHomeAppId("MIHOME_APP_ID")
                .build();
        AppCenter.Companion.setThirdInfo(xiaoMiIoTAppInfo);
    }

    private void recordPushStatus() {
        // Only a disabled state is reported; an enabled state is only logged.
        boolean enable = NotificationsUtils.isNotificationEnabled(getApplicationContext());
        Logger.d("push state  =" + enable);
        if (!enable) {
            RKUTCenter.pushDisabled();
        }
    }

    /**
     * Each fetch is submitted to the thread pool so onCreate does not wait on it; the legal config
     * fetch at the end is called on the current thread instead.
     */
    private void preloadSomeData() {
        ThreadPoolHelper.INSTANCE.threadExecute(() -> {
            RKAppServerManager.appConfig().fetchConfig();
        });
        ThreadPoolHelper.INSTANCE.threadExecute(() -> {
            RKAppServerManager.appUpdate().appVersionConfig();
        });
        ThreadPoolHelper.INSTANCE.threadExecute(() -> {
            RKAppServerManager.launchAd().updateLaunchAdInfo();
        });
        ThreadPoolHelper.INSTANCE.threadExecute(() -> {
            RKDeviceCenterExt.getSettingIndexSectionList(RKDeviceCenter.Companion.getInstance());
        });
        ThreadPoolHelper.INSTANCE.threadExecute(() -> {
            RKDeviceCenterExt.getDeviceTypeInfoList(RKDeviceCenter.Companion.getInstance());
        });
        ThreadPoolHelper.INSTANCE.threadExecute(() -> {
            ThirdAuthExtensionsKt.initXMLY(RKThirdCenter.Companion.getInstance(), instance);
        });
        ThreadPoolHelper.INSTANCE.threadExecute(() -> {
            ThirdAuthExtensionsKt.initKuGou(RKThirdCenter.Companion.getInstance());
        });
        // The IoT module init is submitted as a method reference, like the lambdas above.
        ThreadPoolHelper.INSTANCE.threadExecute(RKIoTModule.Companion::init);
        AccountHelper.get().fetchLegalConfig();
    }

    /**
     * Returns BuildConfig.DEBUG, which this build sets to false.
     */
    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /**
     * Returns BuildConfig.BETA_FLAG, which this build sets to false.
     */
    public boolean isShowBetaFlag() {
        return BuildConfig.BETA_FLAG;
    }
}
