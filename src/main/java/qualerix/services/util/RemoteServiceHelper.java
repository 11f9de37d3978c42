/*
 * Resolves service names to typed interface proxies and caches them in a singleton that is built
 * lazily. The constructor pairs each name in parallel arrays with its class's asInterface(IBinder)
 * method, found by reflection. Names in the first set are fetched through the incubator service;
 * those in the second come from ServiceManager under a separately registered name.
 * getServiceInternal checks the cache, fetches the IBinder, turns it into a proxy through
 * asInterface and stores the result. For incubator services, a death handler drops the cache entry
 * when the binder dies and forwards the notice to the caller's callback.
 */
package qualerix.services.util;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;

import qualerix.os.internal.IRKIncubator;

/**
 * 远程调用服务辅助类, 避免每个服务类都自己获取一遍远程服务并且做相关的错误处理.
 *
 */

public class RemoteServiceHelper {

    private static final String TAG = "RemoteServiceHelper";

    public static final String RK_ACCOUNT = "rk_account";
    public static final String CONNECTION_SERVICE = "rk_connection";
    public static final String EXECUTOR_SERVICE = "rkruntime";
    public static final String RK_LIGHT = "light";
    public static final String TTS_SERVICE = "tts";
    public static final String RK_UPDATE = "rk_update";
    public static final String RK_VOLUME = "rkvolume";
    public static final String RK_NLP_STUB = "rknlpstub";
    public static final String RK_NETWORK_STARTER = "network_starter";
    public static final String RK_SYSTEM_UI = "systemui";
    public static final String QUALERIX_STORE = "rokidstore";
    public static final String CV_SERVICE = "cv";
    public static final String QUALERIX_APP_CHANNEL = "qualerix_app_channel";
    public static final String RK_EVENTBUS = "rk_eventbus";
    public static final String RK_REMOTE_CHANNEL = "remotechannel_ws";
    public static final String RK_APP_ENGINE = "appengine";
    public static final String RK_TRACKER = "TRACKER";
    public static final String RK_ANDROID_BRIDGE = "bridge";
    public static final String RK_PACKAGE_MANAGER = "rkpm";
    public static final String RK_SECURITY_ACCESS = "security_access";
    public static final String RK_NOTIFICATION = "rknotification";
    public static final String RK_VOICEPRINT = "rk_voiceprint";
    public static final String RK_POWER_MANAGER = "rk_power_manager";
    public static final String RK_ALARM_MANAGER = "rk_alarm_manager";
    public static final String RK_RUNTIME = "rkruntime_java";
    public static final String RK_RUNTIME_NATIVE = "rkruntime_native";
    public static final String RK_IDLE_SERVICE = "RK_IDLE_SERVICE";


    /**
     * Must stay index-aligned with _remoteServiceClasses, since the constructor reads both arrays
     * with the same index.
     */
    private static final String[] _remoteServiceNames = new String[] {
        RK_ACCOUNT,
        CONNECTION_SERVICE,
        EXECUTOR_SERVICE,
        RK_LIGHT,
        TTS_SERVICE,
        RK_UPDATE,
        RK_VOLUME,
        RK_NLP_STUB,
        RK_NETWORK_STARTER,
        RK_SYSTEM_UI,
        QUALERIX_APP_CHANNEL,
        RK_APP_ENGINE,
        RK_TRACKER,
        RK_NOTIFICATION,
        RK_VOICEPRINT,
        RK_ALARM_MANAGER
    };

    /**
     * Index-aligned with both _systemServiceClasses and _namesForServiceManager.
     */
    private static final String[] _systemServiceNames = new String[] {
        RK_ANDROID_BRIDGE,
        RK_PACKAGE_MANAGER,
        RK_SECURITY_ACCESS,
        RK_EVENTBUS,
        RK_POWER_MANAGER,
        RK_RUNTIME,
        RK_RUNTIME_NATIVE,        
    };

    /**
     * Holds the name under which each system service is registered with ServiceManager, at the
     * same index as its public name; e.g. RK_ANDROID_BRIDGE ("bridge") is looked up as
     * "droid_bridge".
     */
    private static final String[] _namesForServiceManager = new String[] {
        "droid_bridge",
        RK_PACKAGE_MANAGER,
        RK_SECURITY_ACCESS,
        "rk_event_bus",
        RK_POWER_MANAGER,
        "runtime_java",
        "runtime_native",        
    };

    private static final Class<?>[] _remoteServiceClasses = new Class<?>[] {
        qualerix.os.RKAccountManagerStub.class,
        qualerix.os.NativeRKConnectionUtil.class,
        qualerix.os.RKExecutorNativeStub.class,
        qualerix.os.IRKLight.Stub.class,
        qualerix.os.ITts.Stub.class,
        qualerix.os.internal.IRKUpdateService.Stub.class,
        qualerix.os.IRKVolumeManager.Stub.class,
        qualerix.os.RKASRAgentNative.class,
        qualerix.os.internal.RKNetworkStarter.class,
        qualerix.os.RKSystemUINativeStub.class,
        qualerix.os.internal.QualerixAppChannel.class,
        qualerix.rkengine.IRKAppEngine.Stub.class,
        qualerix.os.internal.BuryingPointUtil.Stub.class,
        qualerix.os.internal.IRKNotification.Stub.class,
        qualerix.os.internal.IVoicePrint.Stub.class,
        qualerix.os.internal.IRKAlarmManager.Stub.class,
    };

    private static final Class<?>[] _systemServiceClasses = new Class<?>[] {
        qualerix.os.NativeRKAndroidBridge.class,
        qualerix.pm.RKPackageMonitor.class,
        qualerix.os.RKSecurityAccessNative.class,
        qualerix.os.RKEventBus.class,        
        qualerix.os.NativeRKPowerManager.class,
        qualerix.os.IRuntimeService.Stub.class,
        qualerix.os.internal.RuntimeNativeStub.class,
    };

    /**
     * Names resolved through the incubator; a name is added only when its class has a static
     * asInterface.
     */
    private HashSet<String> remoteServices = new HashSet<String>();
    /**
     * Maps a public service name to the asInterface method that wraps its IBinder in a proxy.
     */
    private HashMap<String, Method> servicesProxy = new HashMap<String, Method>();
    /**
     * Proxies by public name; every access synchronizes on this map, including the removal in
     * BinderDeathHandler.
     */
    private HashMap<String, Object> servicesCache = new HashMap<String, Object>();
    /**
     * Maps a public system service name to its ServiceManager name.
     */
    private HashMap<String, String> systemServiceNameMap = new HashMap<String, String>();
    /**
     * Looked up once at construction; if it is null here, getServiceByIncubator retries the
     * lookup.
     */
    private IRKIncubator incubator = IRKIncubator.Stub.asInterface(ServiceManager.getService("incubator"));

    private static RemoteServiceHelper _instance = null;
    /**
     * Creates the singleton on first use under the class lock. If the constructor throws
     * RemoteException, null is returned and the next call tries again.
     */
    private static RemoteServiceHelper instance() {
        synchronized (RemoteServiceHelper.class) {
            if (_instance == null) {
                try {
                    _instance = new RemoteServiceHelper();
                } catch (RemoteException re) {
                    return null;
                }
            }
            return _instance;
        }
    }

    /**
     * 获取服务, 如果为hal远程服务, 则会触发远程服务的启动. 注意, 功能类服务如果迁移到hal服务,
     * 且服务为单例模式的话, 同时存在shared library的版本和hal进程内部的版本访问到的数据
     * 可能会不一致, 导致出现bug, 这一点在使用时需要特别注意. 同时, 需要注意使用远程调用方向
     * 的api, 而非直接查找侧向的api
     *
     * @param name 服务名
     * @return 返回服务接口
     */
    public static <T> T getService(String name) {
        return getService(name, null);
    }

    /**
     * 获取服务, 如果为hal远程服务, 则会触发远程服务的启动. 注意, 功能类服务如果迁移到hal服务,
     * 且服务为单例模式的话, 同时存在shared library的版本和hal进程内部的版本访问到的数据
     * 可能会不一致, 导致出现bug, 这一点在使用时需要特别注意. 同时, 需要注意使用远程调用方向
     * 的api, 而非直接查找侧向的api
     *
     * @param name 服务名
     * 该参数是一个IBinder.DeathRecipient接口, 持有该参数将视为仅对远程服务的IBinder对象持有
     * 一次性弱引用, 若想监听远程死亡, 应该自行创建IBinder.DeathRecipient对象并注册给实际参与
     * 交互的IBinder对象
     * @param callback 当服务死亡时, 会触发该回调, 对应的是服务的IBinder对象的死亡对象通知, 在
     * 回调触发后, 该服务的缓存将被清除, 不会通知实际对象的listener
     * @return 返回服务接口
     */
    public static <T> T getService(String name, IBinder.DeathRecipient callback) {
        return instance().getServiceInternal(name, callback);
    }

    /**
     * Returns null when the singleton could not be built, and also while the incubator lookup has
     * found nothing.
     */
    public static IRKIncubator getIncubator() {
        RemoteServiceHelper service = instance();
        return (service == null ? null : service.incubator);
    }

    /**
     * Registers each incubator service whose class has a static public asInterface(IBinder), and
     * each system service whose class has a public asInterface(IBinder). A class lacking the
     * method is logged and skipped, so a later lookup of that name finds no proxy.
     */
    private RemoteServiceHelper() throws RemoteException {

        for (int i = 0; i < _remoteServiceNames.length; i++) {
            Class<?> clazz = _remoteServiceClasses[i];
            Method m = null;
            try {
                m = clazz.getMethod("asInterface", IBinder.class);
                // asInterface is later invoked with a null receiver, so an instance method is
                // treated as missing.
                if ((m.getModifiers() & Modifier.STATIC) == 0) {
                    throw new NoSuchMethodException();
                }
            } catch (NoSuchMethodException nsme) {
                Log.e(TAG, "class " + clazz.getName() + " have no static asInterface method, remote service " + _remoteServiceNames[i] + " disabled");
                continue;
            }
            servicesProxy.put(_remoteServiceNames[i], m);
            remoteServices.add(_remoteServiceNames[i]);
        }

        for (int i = 0; i < _systemServiceNames.length; i++) {
            Class<?> clazz = _systemServiceClasses[i];
            Method m = null;
            try {
                m = clazz.getMethod("asInterface", IBinder.class);
            } catch (NoSuchMethodException nsme) {
                Log.e(TAG, "class " + clazz.getName() + " have no asInterface method, system service " + _systemServiceNames[i] + " disabled");
                continue;
            }
            servicesProxy.put(_systemServiceNames[i], m);
            systemServiceNameMap.put(_systemServiceNames[i], _namesForServiceManager[i]);
        }
    }


    /**
     * Returns null if the incubator cannot be reached, the call fails, it knows no such service,
     * or linkToDeath fails on a binder that is already dead. Each successful fetch links a new
     * BinderDeathHandler to the binder.
     */
    private IBinder getServiceByIncubator(String name, IBinder.DeathRecipient callback) {
        if (incubator == null) {
            // Retries the lookup, since the field stays null whenever an earlier lookup found
            // nothing.
            incubator = IRKIncubator.Stub.asInterface(ServiceManager.getService("incubator"));
        }
        if (incubator == null) {
            return null;
        }

        IBinder remote = null;
        try {
            remote = incubator.getService(name);
        } catch (RemoteException re) {
            re.printStackTrace();
            return null;
        }
        if (remote == null) {
            return null;
        } else {
            try {
                remote.linkToDeath(new BinderDeathHandler(name, callback), 0);
                return remote;
            } catch (RemoteException re) {
                return null;
            }
        }
    }

    private <T> T getServiceInternal(String name, IBinder.DeathRecipient callback) {
        T proxy = null;
        // The cache is read only when no callback is given; with a callback, an incubator service
        // is fetched again so that the callback gets linked to its binder.
        if (callback == null) {
            synchronized (servicesCache) {
                proxy = (T) servicesCache.get(name);
            }
            if (proxy != null) {
                return proxy;
            }
        }

        IBinder remote = null;
        // Incubator names are checked first. Otherwise the public name is mapped to its
        // ServiceManager name, and an unknown name leaves remote null, so the method returns null.
        if (remoteServices.contains(name)) {
            remote = getServiceByIncubator(name, callback);
        } else {
            String realName = systemServiceNameMap.get(name);
            if (realName != null) {
                remote = ServiceManager.getService(realName);
            } else {
                Log.e(TAG, "service " + name + " not found");
            }
        }

        if (remote != null) {
            Method m = servicesProxy.get(name);
            if (m == null) {
                Log.i(TAG, "m is null!");
            }
            try {
                // The receiver is null because asInterface is static; any exception from the call
                // is printed and leaves proxy null.
                proxy = (T) m.invoke(null, remote);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (proxy != null) {
            synchronized (servicesCache) {
                // Stores the proxy only if none is cached yet, so the first cached proxy stays. A
                // caller that passed a callback still receives its own freshly built proxy.
                if (servicesCache.get(name) == null) {
                    servicesCache.put(name, proxy);
                }
            }
        }
        return proxy;
    }

    /**
     * Linked to each binder fetched through the incubator. On death it removes the cached proxy
     * for its name, so the next lookup fetches the service again, and then it calls the caller's
     * callback if one was given.
     */
    private class BinderDeathHandler implements IBinder.DeathRecipient {
        private String who;
        private IBinder.DeathRecipient superCallback;

        public BinderDeathHandler(String who, IBinder.DeathRecipient superCB) {
            this.who = who;
            this.superCallback = superCB;
        }

        @Override
        public void binderDied() {
            synchronized (servicesCache) {
                servicesCache.remove(who);
            }
            if (superCallback != null) {
                superCallback.binderDied();
            }
        }
    }
}
