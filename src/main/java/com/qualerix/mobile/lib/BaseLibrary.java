/*
 * Sets up and tears down the module's shared services. initialize stores the Application in a weak
 * reference on the lazily created singleton. It then builds the HTTP stack: the client, two
 * interceptors and three default adapters. Unless told to skip, it also sets up crash handling,
 * image loading and the saved ROM type, and finally lists classes whose logs Logger should ignore.
 * release shuts down the channel, push, account, device and media services and posts an
 * EventRelease on the default EventBus, while getContext refills the weak reference from AppUtils
 * when it is empty.
 */
package com.qualerix.mobile.lib;

import android.app.Application;
import android.support.annotation.NonNull;

import com.qualerix.mobile.base.utils.AppUtils;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.channel.ChannelCenter;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.network.http.DNS;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.adapter.HttpAdapter;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.core.EventRelease;
import com.qualerix.mobile.lib.xbase.appserver.adapter.AppServerHttpAdapter;
import com.qualerix.mobile.lib.xbase.cloudservices.adapter.CloudServicesAdapter;
import com.qualerix.mobile.lib.xbase.httpgw.adapter.HttpGWAdapter;
import com.qualerix.mobile.lib.xbase.media.RKMediaManager;
import com.qualerix.mobile.lib.xbase.media.interceptor.MediaCacheInterceptor;
import com.qualerix.mobile.lib.xbase.push.RKPushManager;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.lib.xbase.ut.NetworkUTInterceptor;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.lib.xbase.ut.UTUmenDelegate;
import com.qualerix.mobile.log.log.CrashHandler;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Base模块的初始化类</p>
 */
public class BaseLibrary {
    /**
     * Held weakly so this singleton does not by itself keep the Application reachable; getContext
     * refills it when cleared.
     */
    private WeakReference<Application> applicationWeak;
    /**
     * volatile is needed for the double-checked locking below, so other threads never see a partly
     * constructed instance.
     */
    private static volatile BaseLibrary mInstance;

    public static BaseLibrary getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both passed the first check from creating two instances.
        if (mInstance == null) {
            synchronized (BaseLibrary.class) {
                if (mInstance == null) {
                    mInstance = new BaseLibrary();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化XBase库
     */
    public static void initialize(Application context, boolean skipAppInit) {
        Logger.d("Start to init the XBase lib.");
        // Must run before initHttp, because the media cache interceptor built there reads
        // getContext.
        getInstance().applicationWeak = new WeakReference<>(context);
        initHttp();
        // With skipAppInit true, only the HTTP setup and the log ignore list run.
        if (!skipAppInit) {
            CrashHandler.Companion.getInstance().initialize();
            ImageLoad.initialize(context);
            RKStorageCenter.getInstance().saveRomType();
        }
        ignoreLog();
    }

    /**
     * 注册DNS接口
     */
    public static void registerDNS(@NonNull DNS dns) {
        HttpRequest.registerDNS(dns);
    }

    private static void initHttp() {
        Logger.d("Start to init the Http lib.");
        HttpRequest.initialize();
        HttpRequest.addInterceptor(new NetworkUTInterceptor());
        // getContext here returns the Application stored just above, or the AppUtils context if
        // that reference was already cleared.
        HttpRequest.addInterceptor(new MediaCacheInterceptor(BaseLibrary.getInstance().getContext()));
        registerDefaultHttpAdapter();
    }

    public static void initUT(UTUmenDelegate delegate) {
        RKUTCenter.initialize(delegate);
    }

    /**
     * 默认的当前模块对应的Http处理器
     */
    public static void registerDefaultHttpAdapter() {
        // initHttp calls this, and it is public, so callers can register the same three adapters
        // themselves.
        HttpRequest.registerAdapter(new AppServerHttpAdapter());
        HttpRequest.registerAdapter(new HttpGWAdapter());
        HttpRequest.registerAdapter(new CloudServicesAdapter());
    }

    /**
     * Unlike the static helpers, this is reached through getInstance(); the adapter is registered
     * alongside the defaults.
     */
    public void registerHttpRequestAdapter(@NonNull HttpAdapter adapter) {
        HttpRequest.registerAdapter(adapter);
    }

    private static void ignoreLog() {
        // Entries are fully qualified class names as strings, so renaming or moving any listed
        // class means updating its string here.
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.base.imageload.ImageLoadBuilder");
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.base.imageload.BitmapMemoryCacheSupplier");
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.base.json.JSONHelper");
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.entity.BaseBean");
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.base.util.TimeUtils");
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.xbase.umen.RKUTCenter");
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.xbase.storage.ConfigFileHelper");
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.xbase.storage.CardHelper");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.recyclerview.adapter.BaseRVAdapter");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.recyclerview.adapter.SectionList");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.recyclerview.item.BaseHead");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.mvp.BaseStatusView");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.widget.IconTextView");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.widget.TitleBar");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.widget.BottomBar");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.widget.SwitchDeviceView");
        Logger.addIgnoreClazz("com.qualerix.mobile.appbase.manager.RKActivityManagerCallbacks");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.updater.UpdaterService");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.widget.banner.CommonBannerAdapter");
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.xbase.media.v3.activity.MediaPlayV3Activity");
    }

    /**
     * 释放XBase相关资源
     */
    public static void release() {
        Logger.d("Start to release XBase resource.");
        // 释放通道连接
        ChannelCenter.Companion.getInstance().release();
        // 解绑推送
        RKPushManager.getInstance().unregisterPushChannel();
        // Posted after the channel and push shutdown and before the account, device and media
        // centers are released.
        EventBus.getDefault().post(new EventRelease());
        // 释放用户中心
        RKAccountCenter.Companion.getInstance().release();
        // 释放设备中心
        RKDeviceCenter.Companion.getInstance().release();
        // 释放媒体管理器
        RKMediaManager.getInstance().release();

    }

    public Application getContext() {
        // Refills when initialize was never called or the Application was collected; the cast
        // requires AppUtils to return an Application.
        if (applicationWeak == null || applicationWeak.get() == null) {
            applicationWeak = new WeakReference<>((Application) AppUtils.getApplicationContext());
        }
        // Returns whatever the reference holds after the possible refill.
        return applicationWeak.get();
    }

}
