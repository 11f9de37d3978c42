/*
 * Sets up the app process: MultiDex comes first in attachBaseContext, then onCreate installs
 * LeakCanary and the XBase core, and only in the process named after the package runs a fixed
 * sequence of SDK, push, preload and media setup. SoLoader is initialized last. The class also
 * owns the React Native host that the framework asks for through getReactNativeHost. getInstance
 * exposes the Application object to other code once onCreate has started.
 */
package com.qualerix.mobile;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.mvp.ActivityLifecycleTracker;
import com.qualerix.mobile.appbase.react.AppReactPackage;
import com.qualerix.mobile.appbase.util.NotificationsUtils;
import com.qualerix.mobile.appbase.callback.AppSdkCallback;
import com.qualerix.mobile.appbase.config.AppBaseConfig;
import com.qualerix.mobile.debug.react.DebugReactPackage;
import com.qualerix.mobile.debug.DebugModule;
import com.qualerix.mobile.debug.crash.CrashHandler;
import com.qualerix.mobile.lib.base.config.BaseConfigHolder;
import com.qualerix.mobile.lib.base.thread.ThreadManager;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.base.util.ProcessUtils;
import com.qualerix.mobile.lib.xbase.AppConfig;
import com.qualerix.mobile.lib.xbase.SdkConfig;
import com.qualerix.mobile.lib.xbase.server.ServerConfig;
import com.qualerix.mobile.lib.xbase.init.XBaseInitializer;
import com.qualerix.mobile.lib.xbase.track.EventTracker;
import com.qualerix.mobile.lib.xbase.media.helper.MediaHelper;
import com.qualerix.mobile.lib.xbase.mobile.PreloadManager;
import com.squareup.leakcanary.LeakCanary;

import java.util.Arrays;
import java.util.List;

public class RKApplication extends Application implements ReactApplication {

    /**
     * Host React Native builds its instance from: developer support is off, so the JS bundle is
     * not fetched from the dev server, packages are registered in the listed order, and "index" is
     * the entry module name.
     */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(
                    new MainReactPackage(),
                    new AppReactPackage(),
                    new DebugReactPackage(),
                    new FastImageViewPackage()
            );
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate; MultiDex.install needs the base context set by
        // super.attachBaseContext, and must run before any class from a secondary dex file is
        // loaded.
        LogUtil.info("MultiDex install.");
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        LogUtil.info("ExampleApp Start.");
        super.onCreate();
        // Set before the LeakCanary check, so getInstance returns this object in every process,
        // including the analyzer process where the rest of onCreate is skipped.
        instance = this;
        // LeakCanary's heap analysis runs in a separate process of this app; there the method
        // returns, so no app setup happens in that process.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            LogUtil.error("LeakCanary isInAnalyzerProcess ,so can't init Application.");
            return;
        }
        LeakCanary.install(this);

        // Runs in every process that gets past the analyzer check, before the main-process test
        // below.
        XBaseInitializer.init(this);

        String currentProcessName = ProcessUtils.getProcessName(this);
        // A null or empty process name counts as a secondary process, so everything after this
        // test runs only in the process whose name equals the package name.
        if (TextUtils.isEmpty(currentProcessName) || !currentProcessName.equals(getPackageName())) {
            LogUtil.warn("This is not the Main process，so can't to init some lib.");
            return;
        }
        LogUtil.info("This is the Main process，so init some lib.");

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        initDebugModule();
        initCrashHandler();
        initXBaseSdk();
        initPushState();
        initXimalaya();
        initPreloadTasks();
        // 初始化媒体资源辅助类
        MediaHelper.init();
        // SoLoader loads the native libraries React Native relies on; the false argument turns off
        // native exopackage loading.
        SoLoader.init(this, false);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtil.debug("onTrimMemory, level: " + level);
    }

    /**
     * Null until onCreate runs, then the Application that onCreate was called on.
     */
    private static RKApplication instance;

    public static RKApplication getInstance() {
        return instance;
    }

    /**
     * Both debug checks return false, so initDebugModule and initCrashHandler return early and the
     * SDK builder does not get enableDebugLog.
     */
    public boolean isDebugBuild() {
        return false;
    }

    public boolean isDebugModule() {
        return false;
    }

    private void initXBaseSdk() {
        AppBaseConfig.init();

        // 初始化SDK通用配置
        BaseConfigHolder.init(AppBaseConfig.getConfig());
        String packageName = "com.qualerix.mobile";
        String channel = "qualerix";
        String buildType = "release";
        int versionCode = 180510006;
        String versionName = "3.3.1";

        // The builder carries the package, channel, build type and version values that
        // AppConfig.init receives; debug logging is added only when one of the two debug checks is
        // true.
        SdkConfig.SdkConfigBuilder sdkConfig = new SdkConfig.SdkConfigBuilder()
                .setPackage(packageName)
                .setChannel(channel)
                .setBuildType(buildType)
                .setVersionCode(versionCode)
                .setVersionName(versionName);

        if (isDebugBuild() || isDebugModule()) {
            sdkConfig.enableDebugLog();
        }
        // 初始化XBaseSDK
        AppConfig.init(this, sdkConfig.build());
        AppConfig.setAppCredentials("YOUR_APP_KEY", "YOUR_APP_SECRET");

        AppConfig.setSdkCallback(new AppSdkCallback());

        ImageLoader.init(this);
    }

    private void initDebugModule() {
        if (!isDebugModule()) {
            LogUtil.debug("The module is not debug, so can't to open it.");
            return;
        }
        LogUtil.debug("The module is debug, so open it.");
        DebugModule.INSTANCE.init(this);
    }

    private void initCrashHandler() {
        if (!isDebugBuild()) {
            LogUtil.debug("Now is not debug, so can't to open crash handler.");
            return;
        }
        CrashHandler.INSTANCE.init(this);
    }

    private void initPushState() {
        // Only the disabled state leads to a tracking event; an enabled state is just logged.
        boolean appPushEnabled = NotificationsUtils.isNotificationEnabled(getApplicationContext());
        LogUtil.debug("push state  =" + appPushEnabled);
        if (!appPushEnabled) {
            EventTracker.trackPushDisabled();
        }
    }

    private void initXimalaya() {
        com.ximalaya.ting.android.opensdk.b.c manager = com.ximalaya.ting.android.opensdk.b.c.a();
        manager.b(ServerConfig.getInstance().getXimalayaAppKey());
        manager.c("com.qualerix.mobile");
        manager.a(this, ServerConfig.getInstance().getXimalayaAppSecret());
        com.ximalaya.ting.android.opensdk.b.c.a().a(true);
        // Called as the last step, so it runs only after the preceding calls return without
        // throwing.
        initJDSmart();
    }

    private void initJDSmart() {
        LogUtil.info("Start to init JDSmart sdk");
        // Any exception from the SDK call is caught and printed so startup continues; the finish
        // log is written whether or not the call failed.
        try {
            //sdk初始化Application
            com.jd.smartcloudmobilesdk.a.b.a().a(getApplicationContext(), ServerConfig.getInstance().getJDSmartSecret());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.info("init JDSmart sdk finish");
    }

    private void initPreloadTasks() {
        // Warm up data off the main thread
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PreloadManager.getCommandLoader().preload();
            }
        });
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PreloadManager.getRecentLoader().preload();
            }
        });
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PreloadManager.getCloudLoader().prefetch();
            }
        });
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PreloadManager.getLocalLoader().loadCache();
            }
        });
    }

    /**
     * Returns the single host created with this Application, so React Native always sees the same
     * package list and settings.
     */
    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
